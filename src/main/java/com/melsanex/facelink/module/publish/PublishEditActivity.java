/*
 * Lets the user finish a photo post. The photo and its detected faces come in the "response"
 * extra. The user can set a description, whether to use the location, and a visibility type, and
 * can bind faces to users. Tapping a face opens BindActivity, and its result fills bindMap.
 * Releasing the send button runs publish: it builds a preview where the selected faces stay sharp
 * inside ovals over a blurred photo, compresses and uploads it, releases the post, posts the face
 * bindings when there are any, then opens the result page. faceInfo, bindMap, useLocation and type
 * are the shared state that publish reads.
 */
package com.melsanex.facelink.module.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.Const;
import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.BindUserZipModel;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.model.response.PhotoFaceListResponse;
import com.melsanex.facelink.model.response.UploadResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.BlurKit;
import com.melsanex.facelink.utils.SPUtil;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.widget.PublishFaceLayout;
import com.bumptech.glide.Glide;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.gson.Gson;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.MDSelectionDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;
import zhy.com.highlight.shape.RectLightShape;

public class PublishEditActivity extends SimpleActivity implements PublishFaceLayout.OnBindClickListener {
    /**
     * These request codes tell the child activities' results apart in onActivityResult. A
     * REQUEST_RANGE result only finishes this screen.
     */
    private static final int REQUEST_EDIT_CONTENT = 100;
    private static final int REQUEST_BIND = 200;
    private static final int REQUEST_RANGE = 300;
    @Bind(R.id.iv_photo)
    ImageView mIvPhoto;

    /**
     * Read once from the intent in initEventAndData. publish, onClick and toResultPage all search
     * its face list, and publish also changes the face boxes in it.
     */
    private PhotoFaceListResponse faceInfo;
    /**
     * Decides whether the real location or an empty string is sent. It starts as true only when
     * the response carries a non-empty location.
     */
    private boolean useLocation;
    /**
     * Maps a face id to the user chosen for it. A null value means the binding was cleared, and
     * publish and toResultPage treat that the same as a face that was never bound.
     */
    private HashMap<Long, BindUserZipModel> bindMap = new HashMap<>();
    @Bind(R.id.face_container)
    PublishFaceLayout mFaceContainer;
    @Bind(R.id.tv_description)
    TextView mTvDescription;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_location)
    TextView mTvLocation;
    @Bind(R.id.iv_send)
    ImageView mIvSend;
    /**
     * Set on ACTION_DOWN. ACTION_UP starts publishing only when this flag is set.
     */
    private boolean publish;
    @Bind(R.id.tv_range)
    TextView mTvRange;
    /**
     * Sent as "type" in the release request. The range dialog sets it to 0 for public and 1 for
     * interactive photo.
     */
    private int type = 0;
    @Override
    protected int getLayout() {
        return R.layout.activity_release_edit;
    }

    /**
     * The response goes into the "response" extra, which initEventAndData reads back with
     * getSerializableExtra.
     */
    public static Intent buildIntent(Context context, PhotoFaceListResponse response) {
        Intent intent = new Intent(context, PublishEditActivity.class);
        intent.putExtra("response", response);
        return intent;
    }

    @Override
    protected void initEventAndData() {
        faceInfo = (PhotoFaceListResponse) getIntent().getSerializableExtra("response");
        // inJustDecodeBounds reads only the width and height, so the photo's pixel size reaches
        // the face layout without loading the pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(faceInfo.getFilePath(), options);
        mFaceContainer.setPhotoSizeInfo(options.outWidth, options.outHeight);
        Glide.with(this).load(faceInfo.getFilePath()).into(mIvPhoto);
        mFaceContainer.addFace(faceInfo);
        mFaceContainer.setOnBindClickListener(this);
        // Without a location, useLocation stays false and the label keeps its layout text.
        if (!TextUtils.isEmpty(faceInfo.getLocation())) {
            useLocation = true;
            mTvLocation.setText(faceInfo.getLocation());
        }

        // Returning true for DOWN consumes the gesture, so the matching UP reaches this listener.
        // Other actions return false.
        mIvSend.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isSupport = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.e("Touch","DOWN");
                        publish = true;
                        isSupport = true;
                        // The button shrinks to 90% while pressed and grows back on release.
                        ViewAnimator.animate(mIvSend)
                                .duration(100)
                                .scale(1,0.9f).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.e("Touch","UP");
                        isSupport = true;
                        if (publish) {
                            // The button is disabled before the animation so that another tap
                            // cannot start a second publish. Only the upload-error and
                            // release-error paths enable it again.
                            mIvSend.setEnabled(false);
                            ViewAnimator.animate(mIvSend)
                                    .duration(100)
                                    .scale(0.9f,1)
                                    .onStop(new AnimationListener.Stop() {
                                        @Override
                                        public void onStop() {
                                            // publish starts only after the release animation has
                                            // finished, on the UI thread.
                                            publish();
                                        }
                                    })
                                    .start();
                        }
                        break;
                }
                return isSupport;
            }
        });
    }

    /**
     * Builds the release parameters, renders the preview image and starts the compress, upload and
     * release chain. The result is handled asynchronously in the callbacks below.
     */
    private void publish(){
        HashMap<String, Object> parm = new HashMap<>();
        if (useLocation) {
            parm.put("location", faceInfo.getLocation());
        } else {
            parm.put("location", "");
        }
        parm.put("pic_url", faceInfo.getPicUrl());
        // The photo id is taken from the first face entry, so the face list must not be empty.
        parm.put("photo_id", faceInfo.getBody().get(0).getPhoto_id());
        parm.put("content", mTvDescription.getText() + "");
        StringBuilder bindFace = new StringBuilder();
        StringBuilder bindFaceId = new StringBuilder();

        // The bind request is a JSON array written by hand. Each bound user's object is followed
        // by a comma, and the last comma is removed after the loops.
        bindFace.append("[");
        Bitmap bm = BitmapFactory.decodeFile(faceInfo.getFilePath());
        // The decoded photo is copied into a mutable ARGB_8888 bitmap, and the original is
        // recycled at once, so only one full-size copy stays in memory.
        Bitmap bitmap2 = bm.copy(Bitmap.Config.ARGB_8888, true);
        bm.recycle();
        ArrayList<Bitmap> bitmaps = new ArrayList<>();

        // For faces 5 and 9 with only 9 bound, "ids" becomes "5,9," and bindFace becomes "[{…},"
        // with one object.
        for (Long id : mFaceContainer.getSelectFace()) {
            BindUserZipModel user = bindMap.get(id);
            bindFaceId.append(id + ",");
            if (user != null) {
                HashMap<String, Object> bindParm = new HashMap<>();
                // Anonymity is sent as 1 or 0. bind_name is added only for users who are not
                // anonymous.
                bindParm.put("anonymity", user.isAnonymity() ? 1 : 0);
                if (!user.isAnonymity()) {
                    bindParm.put("bind_name", user.getUserName());
                }
                bindParm.put("user_id", user.getUserId());
                bindParm.put("face_id", user.getFaceId());
                Gson gson = new Gson();
                String temp = gson.toJson(bindParm);
                bindFace.append(temp + ",");
            }
        }

        // Second pass: each selected face is cropped into an oval bitmap. bitmaps is filled in
        // getSelectFace order, and the drawing loop below depends on that order by index.
        for (Long id : mFaceContainer.getSelectFace()) {
            PhotoDetailModel.BodyBean.FaceListBean sfb = null;
            for (PhotoDetailModel.BodyBean.FaceListBean fb : faceInfo.getBody()) {
                if (fb.getFace_id() == id) {
                    sfb = fb;
                    break;
                }
            }
            // The box is grown to a minimum size that scales with the photo width relative to 540.
            // A 1080-wide photo gives wt = 160 and ht = 240; ht never exceeds the photo height.
            int w = sfb.getDown_right_x() - sfb.getUp_left_x();
            // The boxes are changed in place inside faceInfo, so the drawing loop and toResultPage
            // see the enlarged boxes.
            int h = sfb.getDown_right_y() - sfb.getUp_left_y();
            int wt = (int) (80 * bitmap2.getWidth() / 540f);
            int ht = Math.min((int) (120 * bitmap2.getWidth() / 540f), bitmap2.getHeight());
            // A box narrower than wt is recentred to width wt. Example: a 1080-wide photo with a
            // box from x 1000 to 1060 has w 60 and centre 1030. That gives left 950 and right
            // 1110; 1110 is past 1080, so left becomes 920 and the crop spans 920 to 1080. Only
            // the left edge is clamped; the stored right edge keeps the value computed before
            // clamping.
            if (w < wt) {
                int temp = (sfb.getDown_right_x() + sfb.getUp_left_x()) / 2 - wt / 2;
                int temp2 = (sfb.getDown_right_x() + sfb.getUp_left_x()) / 2 + wt / 2;
                sfb.setUp_left_x(temp);
                sfb.setDown_right_x(temp2);
                if (temp < 0) {
                    sfb.setUp_left_x(0);
                } else if (temp2 > bitmap2.getWidth()) {
                    sfb.setUp_left_x(bitmap2.getWidth() - wt);
                }
                w = wt;
            }
            // The same recentring and clamping is applied to the height against ht, using the
            // photo height.
            if (h < ht) {
                int temp = (sfb.getDown_right_y() + sfb.getUp_left_y()) / 2 - ht / 2;
                int temp2 = (sfb.getDown_right_y() + sfb.getUp_left_y()) / 2 + ht / 2;
                sfb.setUp_left_y(temp);
                sfb.setDown_right_y(temp2);
                if (temp < 0) {
                    sfb.setUp_left_y(0);
                } else if (temp2 > bitmap2.getHeight()) {
                    sfb.setUp_left_y(bitmap2.getHeight() - ht);
                }
                h = ht;
            }

            // The crop takes w by h pixels from the adjusted top-left corner.
            Bitmap face = Bitmap.createBitmap(bitmap2, sfb.getUp_left_x(), sfb.getUp_left_y(), w, h);
            // Oval mask: the crop becomes a clamped BitmapShader, and an anti-aliased oval that
            // fills the w by h bounds is drawn into a new transparent bitmap. The corners outside
            // the oval stay transparent.
            Bitmap face2 = Bitmap.createBitmap(w, h,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(face2);
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            final Shader mShader = new BitmapShader(face,Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(mShader);

            final RectF rectF = new RectF(0,0, w, h);
            canvas2.drawOval(rectF, paint);
            // The plain crop is no longer needed once face2 holds the oval.
            face.recycle();
            bitmaps.add(face2);
        }



        // The whole photo is blurred with radius 25, and each oval face is then drawn back at its
        // box's top-left corner, so only the selected faces stay sharp.
        Bitmap bitmap = BlurKit.getInstance().blur(bitmap2,25);

        Canvas canvas = new Canvas(bitmap);
        // Index i pairs bitmaps.get(i) with the i-th selected face, matching the order of the crop
        // loop.
        for (int i = 0; i < mFaceContainer.getSelectFace().size(); i++) {
            PhotoDetailModel.BodyBean.FaceListBean sfb = null;
            for (PhotoDetailModel.BodyBean.FaceListBean fb : faceInfo.getBody()) {
                if (fb.getFace_id() == mFaceContainer.getSelectFace().get(i)) {
                    sfb = fb;
                    break;
                }
            }
            canvas.drawBitmap(bitmaps.get(i), sfb.getUp_left_x(), sfb.getUp_left_y(), null);
        }

        FileOutputStream fos = null;
        // The preview is saved as a JPEG at quality 100, named with the current millisecond time,
        // in the temp folder. If a file with that name already exists, nothing is written. The
        // stream is closed in finally whether or not compress failed.
        File file = new File(Const.TEMP_FILE_PATH, System.currentTimeMillis() + ".jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                bitmap.recycle();
                for (Bitmap aBitmap : bitmaps) {
                    aBitmap.recycle();
                }
                bitmaps.clear();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Removing the last comma closes the array: "[{a},{b}," becomes "[{a},{b}]". With no bound
        // users the result is "[]".
        if (bindFace.lastIndexOf(",") != -1) {
            bindFace.deleteCharAt(bindFace.lastIndexOf(","));
        }
        bindFace.append("]");

        // "ids" keeps its trailing comma and lists every selected face, bound or not.
        parm.put("ids", bindFaceId.toString());
        // is_public is always 1; visibility is carried by "type".
        parm.put("is_public", 1);
        parm.put("type", type);
        // The loading dialog opened here is closed on each success and error path below.
        showLoading("发布中", false);

        // Luban compresses the preview and passes the compressed file to onSuccess. That file is
        // uploaded, and flatMap starts the release only after the upload returns, adding the first
        // uploaded URL as preview_url.
        Luban.with(this)
                .load(file) // 传入要压缩的图片
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(final File file) {
                        addSubscribe(RetrofitHelper.getInstance().uploadImage(file)
                                .flatMap(new Func1<UploadResponse, Observable<BaseResponse>>() {
                                    @Override
                                    public Observable<BaseResponse> call(UploadResponse uploadImgResultModel) {
                                        // The release call is built from the same parm map, so
                                        // this key is added just before that request is sent.
                                        parm.put("preview_url", uploadImgResultModel.getBody().get(0)
                                                .getUrl());
                                        return RetrofitHelper.getInstance().mReleaseApiService.releasePhoto(RetrofitHelper.parseJsonBody(parm));
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseResponse>() {
                                    @Override
                                    public void call(BaseResponse response) {
                                        // A length above 2 means at least one user object sits
                                        // between the brackets. In that case the bindings are
                                        // posted first and the result page opens only after that
                                        // call succeeds.
                                        if (bindFace.length() > 2) {
                                            bindFace(bindFace.toString());
                                        } else {
                                            cancelLoading();
                                            ToastUtil.showToast("发布成功");
                                            toResultPage();
                                        }

                                    }
                                }, new ErrorCallback() {
                                    @Override
                                    public void onError(ObjectErrorModel.ErrorModel error) {
                                            // On an upload or release error, the loading dialog
                                            // closes, the server's error description is shown and
                                            // the send button works again, so the user can retry.
                                            cancelLoading();
                                            ToastUtil.showToast(error.getError_description());
                                            mIvSend.setEnabled(true);
                                    }
                                }));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showToast("上传失败");
                        cancelLoading();
                        mIvSend.setEnabled(true);
                    }
                }).launch();// 启动压缩

    }


    /**
     * Created only when the first-use guide is shown in onWindowFocusChanged. clickKnown uses it.
     */
    private HighLight mHightLight;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // "FIRST_EDIT" defaults to true and is set to false before the guide is shown, so the
        // guide appears on the first focus gain only.
        if (hasFocus && SPUtil.getBoolean("FIRST_EDIT", true)) {
            SPUtil.putBoolean("FIRST_EDIT", false);
            mHightLight = new HighLight(this);
            View bindView = mFaceContainer.getBindView();
            final Rect rect = new Rect();
            // getDrawingRect gives the view's local bounds starting at 0,0. drawShape uses
            // rect.right and rect.bottom as the width and height of the highlighted rectangle.
            bindView.getDrawingRect(rect);
            mHightLight.addHighLight(bindView, R.layout.tips_bind, new OnBaseCallback() {
                        @Override
                        public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                            // The tip layout is placed 100 pixels left of the highlight, and
                            // raised by the highlight's height plus the bottom margin and the
                            // callback's offset.
                            marginInfo.leftMargin = rectF.left - 100;
                            marginInfo.bottomMargin = rectF.height() + bottomMargin + offset;
                        }
                    },
                    new RectLightShape(){
                        @Override
                        protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
                            viewPosInfo.rectF.bottom = viewPosInfo.rectF.top + rect.bottom;
                            viewPosInfo.rectF.right = viewPosInfo.rectF.left + rect.right;
                            super.drawShape(bitmap, viewPosInfo);
                        }
                    }).show();
        }
    }

    /**
     * Moves to the next tip when one is waiting, otherwise removes the overlay. The guide must
     * already have been created, because mHightLight is null until then.
     */
    public void clickKnown(View view){
        if (mHightLight.isShowing() && mHightLight.isNext()){
            mHightLight.next();
        }else{
            mHightLight.remove();
        }
    }

    @Override
    protected void setStatusBar() {
        // Hides the title bar and makes the window full screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * One handler for four views, chosen by view id. The generated binder attaches it with
     * debouncing.
     */
    @OnClick({R.id.iv_back, R.id.tv_location, R.id.tv_description,R.id.tv_range})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_location:
                // The location dialog opens only when a location exists. Option 0 uses it, option
                // 1 drops it, and option 2 dismisses the dialog without changing anything.
                if (!TextUtils.isEmpty(faceInfo.getLocation())) {
                    final ArrayList<String> s1 = new ArrayList<>();
                    s1.add(faceInfo.getLocation());
                    s1.add("不使用地址信息");
                    s1.add("取消");
                    new MDSelectionDialog.Builder(this)
                            .setCanceledOnTouchOutside(true)
                            .setItemTextColor(R.color.black_light)
                            .setItemHeight(50)
                            .setItemWidth(0.8f)
                            .setItemTextSize(15)
                            .setCanceledOnTouchOutside(true)
                            .setOnItemListener(new DialogInterface.OnItemClickListener<MDSelectionDialog>() {
                                @Override
                                public void onItemClick(MDSelectionDialog dialog, View button, int position) {
                                    switch (position) {
                                        case 0:
                                            useLocation = true;
                                            mTvLocation.setText(faceInfo.getLocation());
                                            break;
                                        case 1:
                                            useLocation = false;
                                            mTvLocation.setText("不使用地址信息");

                                            break;
                                        case 2:
                                            break;
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .build()
                            .setDatas(s1)
                            .show();
                }
                break;
            case R.id.tv_description:
                // Opens the text editor with the current description. The edited text comes back
                // in the "content" extra with REQUEST_EDIT_CONTENT.
                startActivityForResult(EditTextActivity.buildIntent(this,
                        mTvDescription.getText() + ""), REQUEST_EDIT_CONTENT);
                break;
            case R.id.tv_range:
                // Option 0 sets public (type 0) and option 1 sets interactive (type 1). Each
                // updates the label and its left icon. Option 2 only dismisses the dialog.
                final ArrayList<String> s = new ArrayList<>();
                s.add("公开");
                s.add("互动照片");
                s.add("取消");
                new MDSelectionDialog.Builder(this)

                        .setCanceledOnTouchOutside(true)
                        .setItemTextColor(R.color.black_light)
                        .setItemHeight(50)
                        .setItemWidth(0.8f)
                        .setItemTextSize(15)
                        .setCanceledOnTouchOutside(true)
                        .setOnItemListener(new DialogInterface.OnItemClickListener<MDSelectionDialog>() {
                            @Override
                            public void onItemClick(MDSelectionDialog dialog, View button, int position) {
                                switch (position) {
                                    case 0:
                                        mTvRange.setText("公开");
                                        Drawable drawable= getResources().getDrawable(R.mipmap.gongkai);
                                        // setCompoundDrawables draws nothing without bounds, so
                                        // the bounds are set to the drawable's minimum size.
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        mTvRange.setCompoundDrawables(drawable, null, null, null);
                                        type = 0;
                                        break;
                                    case 1:
                                        mTvRange.setText("互动照片");
                                        Drawable drawable2= getResources().getDrawable(R.mipmap.haoyou);
                                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                                        mTvRange.setCompoundDrawables(drawable2, null, null, null);
                                        type = 1;
                                        break;
                                    case 2:
                                        break;
                                }
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .setDatas(s)
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the JSON array built in publish as an application/json body. On success it closes the
     * loading dialog and opens the result page; on error it closes the dialog and shows the
     * server's description.
     */
    private void bindFace(String bindData) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                bindData);
        addSubscribe(RetrofitHelper.getInstance().mReleaseApiService.bindFace(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        cancelLoading();
                        toResultPage();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                            cancelLoading();
                            ToastUtil.showToast(error.getError_description());
                    }
                }));
    }

    /**
     * Builds one BindUserZipModel per selected face, in selection order, then opens the result
     * page and finishes this screen.
     */
    private void toResultPage() {


        ArrayList<BindUserZipModel> bindData = new ArrayList<>();
        for (Long id : mFaceContainer.getSelectFace()) {
            BindUserZipModel user = bindMap.get(id);
            // An unbound or cleared face gets a new model holding its id, its box and its face
            // picture URL.
            if (user == null) {
                user  = new BindUserZipModel();
                user.setFaceId(id);
                for (PhotoDetailModel.BodyBean.FaceListBean bodyBean : faceInfo.getBody()) {
                    if (bodyBean.getFace_id() == id) {
                        user.setLeft_up_x(bodyBean.getUp_left_x());
                        user.setLeft_up_y(bodyBean.getUp_left_y());
                        user.setRight_bottom_x(bodyBean.getDown_right_x());
                        user.setRight_bottom_y(bodyBean.getDown_right_y());
                        user.setFacePicUrl(bodyBean.getSource_pic());
                        break;
                    }
                }
            }else {

                // A bound user keeps its own data. Only the box is refreshed from faceInfo, which
                // may hold the box enlarged in publish.
                for (PhotoDetailModel.BodyBean.FaceListBean bodyBean : faceInfo.getBody()) {
                    if (bodyBean.getFace_id() == id) {
                        user.setLeft_up_x(bodyBean.getUp_left_x());
                        user.setLeft_up_y(bodyBean.getUp_left_y());
                        user.setRight_bottom_x(bodyBean.getDown_right_x());
                        user.setRight_bottom_y(bodyBean.getDown_right_y());
                        break;
                    }
                }
            }
            bindData.add(user);
        }
        startActivity(PublishResultActivity.buildIntent(this, faceInfo.getPicUrl(),
                faceInfo.getImageWidth(),faceInfo.getImageHeight(),mTvDescription.getText() + "",
                bindData));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled child screen leaves all state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_EDIT_CONTENT:
                    mTvDescription.setText(data.getStringExtra("content"));
                    break;
                case REQUEST_BIND:
                    // faceId falls back to 0 when the extra is missing.
                    long faceId = data.getLongExtra("faceId", 0);
                    // When a user comes back, the face label shows the anonymous label or the user
                    // name, and the user is stored. When none comes back, null is stored and the
                    // label is cleared, which unbinds the face.
                    if (data.getSerializableExtra("bindUser") != null) {
                        BindUserZipModel bindUser = (BindUserZipModel) data.getSerializableExtra
                                ("bindUser");
                        if (bindUser.isAnonymity()) {
                            mFaceContainer.bindFace(faceId, "匿名用户");
                        } else {
                            mFaceContainer.bindFace(faceId, bindUser.getUserName());
                        }
                        bindMap.put(faceId, bindUser);

                    }else{
                        bindMap.put(faceId, null);
                        mFaceContainer.bindFace(faceId, "");
                    }
                    break;
                case REQUEST_RANGE:
                    // The range screen's OK result closes this screen as well.
                    finish();
                    break;
            }
        }
    }

    /**
     * Called by the face layout with a face id. It opens BindActivity with that id, the face
     * picture and the current bound user, or null when there is none. An id that is not in the
     * face list does nothing.
     */
    @Override
    public void onClick(long id) {
        for (PhotoDetailModel.BodyBean.FaceListBean bodyBean : faceInfo.getBody()) {
            if (bodyBean.getFace_id() == id) {
                BindUserZipModel bindUser = null;
                if (bindMap.get(id) != null) {
                    bindUser = bindMap.get(id);
                }
                startActivityForResult(BindActivity
                        .buildIntent(this, id, bodyBean.getSource_pic(),bindUser ), REQUEST_BIND);
                break;
            }
        }
    }

}
