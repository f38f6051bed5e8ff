/*
 * Drives a photo picker screen: it scans device images into album data for the view, and runs two
 * upload flows. Both flows send a JPEG as a multipart part to the upload service. Each then chains
 * a second request in flatMap that uses the URL returned by the upload, runs the network work on
 * the io scheduler and delivers results on the main thread. One flow asks the server which faces
 * are in the photo. The other compresses the image with Luban first and saves the uploaded URL as
 * the user's profile background.
 */
package com.melsanex.facelink.presenter.common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.LoaderManager;

import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.RxPresenter;
import com.melsanex.facelink.base.contract.SelectPhotoContract;
import com.melsanex.facelink.model.AlbumViewData;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.ImageScanResult;
import com.melsanex.facelink.model.response.PhotoFaceListResponse;
import com.melsanex.facelink.model.response.PhotoScannerModel;
import com.melsanex.facelink.model.response.UploadResponse;
import com.melsanex.facelink.network.EditPersonalInfoApi;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SelectPhotoPresenter extends RxPresenter<SelectPhotoContract.View> implements SelectPhotoContract.Presenter {
    /**
     * Scanner model: its callback delivers the scan result, and the same instance then turns that
     * result into album view data.
     */
    private PhotoScannerModel mModel = new PhotoScannerModel();
    /**
     * Background URL from the latest edit upload. It is written inside flatMap on an io thread and
     * read in the success callback on the main thread, which carries the value from one step of
     * the chain to the next.
     */
    private String imageUrl;
    EditPersonalInfoApi mApi = RetrofitHelper.getInstance().mEditPersonalInfoApiService;


    @Override
    public void getAlbumInfo(final Context context, final LoaderManager loaderManager) {
        // The scan runs through the supplied LoaderManager and its result arrives later in
        // onFinish, which builds album data only if a view is still attached.
        mModel.startScanImage(context, loaderManager, new SelectPhotoContract.Model.OnScanImageFinish() {
            @Override
            public void onFinish(ImageScanResult result) {
                if (mView != null) {
                    AlbumViewData albumData = mModel.archiveAlbumInfo(context, result);
                    mView.refreshAlbumData(albumData);
                }
            }
        });
    }

    @Override
    public void editBackground(final File image) {
        // Compression runs before upload so the background file is smaller; with ignoreBy(150),
        // Luban leaves files under 150 KB uncompressed. Only a successful compression goes on to
        // edit, and a failure just shows the failure toast.
        Luban.with(FaceLinkApplication.getInstance())
                .load(image)
                .ignoreBy(150)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        edit(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("修改失败");
                    }
                }).launch();
    }

    @Override
    public void searchFaceInPhoto(final File file) {

        // With inJustDecodeBounds set, decodeFile reads only the image header and fills outWidth
        // and outHeight without allocating pixels. If the file cannot be decoded, both stay -1.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);

        final int height = options.outHeight;
        final int width = options.outWidth;
        // A one-element array lets the anonymous flatMap function store the uploaded URL and the
        // subscriber read it afterwards, since a captured local must be final.
        final String[] picUrl = new String[1];

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/jpeg"), file);


        MultipartBody.Part body =
                MultipartBody.Part.createFormData("files0_name", file.getName(), requestFile);


        // The face request is sent only after the upload emits, and it uses the first URL in the
        // upload body. Example: a 1080x1920 photo sends pic_height 1920 and pic_width 1080 along
        // with that URL and source 1.
        addSubscribe(RetrofitHelper.getInstance().mUploadService.uploadImage(body)
                .flatMap(new Func1<UploadResponse, Observable<PhotoFaceListResponse>>() {

                    @Override
                    public Observable<PhotoFaceListResponse> call(UploadResponse uploadImgResultModel) {

                        HashMap<String, Object> parm = new HashMap<>();
                        picUrl[0] = uploadImgResultModel.getBody().get(0).getUrl();
                        parm.put("pic_height", height);
                        parm.put("pic_width", width);
                        parm.put("pic_url", uploadImgResultModel.getBody().get(0).getUrl());
                        parm.put("source", 1);
                        return RetrofitHelper.getInstance().mReleaseApiService.getFaceInfo(RetrofitHelper.parseJsonBody(parm));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PhotoFaceListResponse>() {
                    @Override
                    public void call(PhotoFaceListResponse response) {
                        mView.cancelLoading();
                        // No face is reported when the body is null or empty, or when its first
                        // entry has face_id 0. Otherwise the response gets both the local file
                        // path and the uploaded URL before it reaches the view.
                        if (response.getBody() == null || response.getBody().isEmpty() || response.getBody().get(0).getFace_id() == 0L) {
                            ToastUtil.showToast("照片上好像没有FACE呢");
                        } else {
                            response.setFilePath(file.getPath());
                            response.setPicUrl(picUrl[0]);
                            mView.faceInImage(response);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mView.cancelLoading();
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }

    /**
     * Uploads the compressed file, then sends its URL as the profile background. The edit body is
     * built by hand with Gson as a JSON object of the form {"background": url}.
     */
    private void edit(File file) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/jpeg"), file);


        MultipartBody.Part body =
                MultipartBody.Part.createFormData("files0_name", file.getName(), requestFile);


        addSubscribe(RetrofitHelper.getInstance().mUploadService.uploadImage(body)
                .flatMap(new Func1<UploadResponse, Observable<BaseResponse>>() {

                    @Override
                    public Observable<BaseResponse> call(UploadResponse uploadImgResultModel) {

                        Gson mGson = new Gson();
                        Map<String, Object> paramMap = new HashMap<>();
                        imageUrl = uploadImgResultModel.getBody().get(0).getUrl();
                        paramMap.put("background", imageUrl);

                        RequestBody requestBody = RequestBody.create(
                                MediaType.parse("application/json; charset=utf-8"),
                                mGson.toJson(paramMap));
                        return RetrofitHelper.getInstance().mEditPersonalInfoApiService.edit(requestBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {

                    @Override
                    public void call(BaseResponse baseResponse) {
                        // The cached user info changes only after the server accepts the edit, so
                        // the cache matches what the server stored.
                        FaceLinkApplication.getInstance().getUserInfoModel().getBody().setBackground(imageUrl);
                        mView.editBackgroundSuccess();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast("修改失败");
                    }
                }));
    }


}
