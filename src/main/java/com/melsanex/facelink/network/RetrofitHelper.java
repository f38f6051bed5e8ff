/*
 * Builds one shared OkHttp client and, on top of it, one Retrofit proxy per API interface, all
 * held as public fields of a single instance created when the class is first loaded. The client
 * has a 50 MiB disk cache and a network interceptor that does three things: it attaches the stored
 * USER_KEY and USER_TOKEN as a Cookie header, it rewrites response cache headers according to
 * connectivity, and it captures new values of those two keys from Set-Cookie headers into SPUtil
 * and the application object. Static helpers wrap a file as a multipart part for the upload
 * endpoints, or a map as a JSON body. The client must exist before any proxy is built, so init
 * runs initOkHttp first.
 */
package com.melsanex.facelink.network;

import com.melsanex.facelink.Url;
import com.melsanex.facelink.Const;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.model.response.UploadResponse;
import com.melsanex.facelink.utils.SPUtil;
import com.melsanex.facelink.utils.SystemUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;

public class RetrofitHelper {
    private static final String ROOTURL = Url.BASE_URL;
    public LoginApi mLoginApiService;
    public UploadApi mUploadService;
    public HomeApi mHomeApiService;
    public UserApi mUserApi;
    public PhotoDetailApi mPhotoDetailApiService;
    public SettingApi mSettingApiService;
    public EditPersonalInfoApi mEditPersonalInfoApiService;
    public FocusApi mFocusApiService;
    public MessageApi mMessageApiService;
    public ReleaseApi mReleaseApiService;
    /**
     * Static and assigned once in initOkHttp; every proxy built below shares it, so the cache and
     * the cookie interceptor apply to every API call.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * Created during class initialization, so the first use of the class builds the client and all
     * proxies; getInstance then returns this same object.
     */
    private static RetrofitHelper instance = new RetrofitHelper();

    private RetrofitHelper() {
        this.init();
    }

    public static Observable<UploadResponse> uploadImage(File file) {
        // The three upload helpers differ only in media type and endpoint; each sends the file
        // under the multipart form field "files0_name" with the file's own name as filename.
        RequestBody imgFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("files0_name", file.getName(), imgFile);
        // Retrofit's RxJava adapter returns a cold Observable, so nothing is sent until a
        // subscriber subscribes.
        Observable<UploadResponse> observable = RetrofitHelper.getInstance().mUploadService.uploadImage(body);
        return observable;
    }

    public static Observable<UploadResponse> uploadVideo(File file) {
        RequestBody imgFile = RequestBody.create(MediaType.parse("video/mp4"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("files0_name", file.getName(), imgFile);
        Observable<UploadResponse> observable = RetrofitHelper.getInstance().mUploadService.uploadVideo(body);
        return observable;
    }

    public static Observable<UploadResponse> uploadAudio(File file) {
        RequestBody imgFile = RequestBody.create(MediaType.parse("audio/aac"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("files0_name", file.getName(), imgFile);
        Observable<UploadResponse> observable = RetrofitHelper.getInstance().mUploadService.uploadAudio(body);
        return observable;
    }

    public static RetrofitHelper getInstance() {
        if (instance == null) {
            instance = new RetrofitHelper();
        }
        return instance;
    }

    public static RequestBody parseJsonBody(Map parm) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8") , new Gson().toJson(parm));
    }

    private void init() {
        // Must come first: the get*Service methods pass mOkHttpClient to Retrofit.Builder.client,
        // which rejects null.
        initOkHttp();
        mLoginApiService = getLoginApiService();
        mUploadService = getUploadService();
        mHomeApiService = getHomeApiService();
        mUserApi = getMeApiService();
        mPhotoDetailApiService = getPhotoDetailApiService();
        mSettingApiService = getSettingApiService();
        mEditPersonalInfoApiService = getEditPersonalInfoApiService();
        mFocusApiService = getFocusApiService();
        mMessageApiService = getMessageApiService();
        mReleaseApiService = getReleaseApiService();
    }

    private void initOkHttp() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        File httpCacheDirectory = new File(Const.PATH_CACHE);
        // 50 * 1024 * 1024 = 52,428,800 bytes under Const.PATH_CACHE; OkHttp evicts the oldest
        // entries beyond that size.
        Cache cache = new Cache(httpCacheDirectory, 50 * 1024 * 1024);
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                // Offline, the request is marked FORCE_CACHE, which means only-if-cached with
                // unlimited staleness.
                if (!SystemUtil.isNetworkConnected()) {
                    request = builder.cacheControl(CacheControl.FORCE_CACHE).build();
                }

                // The same builder is reused, so this header is added on top of any cache control
                // set above. The header is sent only when both values are non-empty, e.g.
                // "USER_KEY=k1; USER_TOKEN=t1".
                if (!FaceLinkApplication.getInstance().getUserKey().isEmpty() && !FaceLinkApplication.getInstance().getUserToken().isEmpty()){
                    request = builder.addHeader("Cookie", "USER_KEY=" + FaceLinkApplication.getInstance().getUserKey()
                            + "; USER_TOKEN=" + FaceLinkApplication.getInstance().getUserToken()).build();
                }
                Response response = chain.proceed(request);
                if (SystemUtil.isNetworkConnected()) {
                int maxAge = 0;
                response = response.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .removeHeader("Pragma")
                        .build();
                } else {
                // 60 * 60 * 24 * 28 = 2,419,200 seconds, so a cached copy may be used offline for
                // up to 28 days.
                int maxStale = 60 * 60 * 24 * 28;
                response = response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .removeHeader("Pragma")
                        .build();
                }

                response.headers();
                List<String> list = response.headers().values("Set-Cookie");
                for (int i = 0; i < list.size(); i++) {
                    // Each Set-Cookie value is cut at the first ';', then at the first ':', then
                    // at '=' to get the name; e.g. "USER_TOKEN=t1; Path=/" yields the name
                    // "USER_TOKEN". Any other cookie name is ignored.
                    if (list.get(i).split(";")[0].split(":")[0]
                            .split("=")[0].equals("USER_KEY")){
                        // The limit of -1 keeps a trailing empty string, so "USER_KEY=" gives an
                        // empty value at index 1.
                        String userKey = list.get(i).split(";")[0].split(":")[0]
                                .split("=", -1)[1];
                        // Storing the value in both places means the next request picks it up at
                        // the Cookie step above.
                        SPUtil.putString("USER_KEY", userKey);
                        FaceLinkApplication.getInstance().setUserKey(userKey);
                    } else if (list.get(i).split(";")[0].split(":")[0]
                            .split("=")[0].equals("USER_TOKEN")) {
                        String userToken = list.get(i).split(";")[0].split(":")[0]
                                .split("=", -1)[1];
                        SPUtil.putString("USER_TOKEN", userToken);
                        FaceLinkApplication.getInstance().setUserToken(userToken);
                    }
                }
                return response;
            }
        };
        httpClientBuilder.cache(cache);
        // As a network interceptor it runs only for real network exchanges, not for responses
        // served purely from the cache. The headers it writes on the response are the ones the
        // cache stores.
        httpClientBuilder.addNetworkInterceptor(cacheInterceptor);
        // A failed connection is not retried silently; the error reaches the caller's Observable.
        httpClientBuilder.retryOnConnectionFailure(false);
        // 设置连接超时时间
        httpClientBuilder.readTimeout(20L, TimeUnit.SECONDS);
        // The connect timeout matches the 20 s read timeout.
        httpClientBuilder.connectTimeout(20L, TimeUnit.SECONDS);
        mOkHttpClient = httpClientBuilder.build();
    }

    /**
     * Each getter builds its own Retrofit with the same base URL, the one response converter, the
     * RxJava call adapter and the shared client. Because these are static but read mOkHttpClient,
     * they are only valid after initOkHttp.
     */
    private static LoginApi getLoginApiService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ROOTURL)
                .addConverterFactory(ResponseConverterFactory.create())
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        return retrofit.create(LoginApi.class);
    }

    private static UploadApi getUploadService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ROOTURL)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create())
                .build();
        return retrofit.create(UploadApi.class);
    }

    private static HomeApi getHomeApiService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ROOTURL)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create())
                .build();
        return retrofit.create(HomeApi.class);
    }

    /**
     * Builds the UserApi proxy that init stores in mUserApi.
     */
    private static UserApi getMeApiService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ROOTURL)
                .client(mOkHttpClient)
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(UserApi.class);
    }

    private static PhotoDetailApi getPhotoDetailApiService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ROOTURL)
                .client(mOkHttpClient)
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(PhotoDetailApi.class);
    }

    private static SettingApi getSettingApiService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ROOTURL)
                .client(mOkHttpClient)
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(SettingApi.class);
    }

    private static EditPersonalInfoApi getEditPersonalInfoApiService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ROOTURL)
                .client(mOkHttpClient)
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(EditPersonalInfoApi.class);
    }

    private static FocusApi getFocusApiService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ROOTURL)
                .client(mOkHttpClient)
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(FocusApi.class);
    }

    private static ReleaseApi getReleaseApiService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ROOTURL)
                .client(mOkHttpClient)
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(ReleaseApi.class);
    }

    private static MessageApi getMessageApiService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ROOTURL)
                .client(mOkHttpClient)
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(MessageApi.class);
    }

    /**
     * Both callbacks carry no data; a caller only learns whether the operation succeeded or
     * failed.
     */
    public interface RequestListener {
        void onSuccess();
        void onFail();
    }
}
