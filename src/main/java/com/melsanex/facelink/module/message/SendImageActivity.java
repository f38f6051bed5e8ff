/*
 * Screen for answering a chat with a picture, either taken with the live camera on a SurfaceView
 * or chosen from an album strip inside a sliding drawer. SendImagePresenter runs the camera, the
 * album query and the upload, and reports back through the contract callbacks on this activity. A
 * captured or tapped photo goes to showPreview, which records it in imageFile and shows the
 * preview pane. The next button then compresses that file with Luban and hands it to the presenter
 * for upload. When the presenter reports success, the screen either finishes with RESULT_OK or
 * opens PublishEditActivity with the server response.
 */
package com.melsanex.facelink.module.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.BaseRxActivity;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.contract.SendImageContract;
import com.melsanex.facelink.model.response.ImageInfo;
import com.melsanex.facelink.model.response.PhotoFaceListResponse;
import com.melsanex.facelink.module.publish.PhotoAdapter;
import com.melsanex.facelink.module.publish.PublishEditActivity;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.presenter.message.SendImagePresenter;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发送图片页面
 */

public class SendImageActivity extends BaseRxActivity<SendImagePresenter> implements SendImageContract.View {
    /**
     * The drawer listeners write STATE: closing the drawer sets the camera state and opening it
     * sets the album state.
     */
    private static final int STATE_CAMERA = 0;
    private static final int STATE_ALBUM = 1;
    private int STATE;

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_next)
    ImageView mIvNext;
    @Bind(R.id.iv_take_photo)
    ImageView mIvTakePhoto;
    @Bind(R.id.handle)
    TextView mHandle;
    @Bind(R.id.tv_tip)
    TextView mTvTip;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.content)
    LinearLayout mContent;
    @Bind(R.id.surfaceView)
    SurfaceView mSurfaceView;
    @Bind(R.id.slidingDrawer)
    SlidingDrawer mSlidingDrawer;
    @Bind(R.id.rl_preview)
    View mViewPreview;
    @Bind(R.id.rl_camera)
    View mViewCamera;
    @Bind(R.id.iv_preview)
    ImageView mIvPreview;
    @Bind(R.id.iv_switch_camera)
    ImageView mIvSwitchCamera;
    @Bind(R.id.tv_repick)
    TextView mTvRepick;
    @Bind(R.id.iv_parent_photo)
    RoundedImageView mIvParentPhoto;
    @Bind(R.id.tv_parent_text)
    TextView mTvParentText;
    @Bind(R.id.fl_parent_chat)
    FrameLayout mFlParentChat;

    /**
     * The photo currently shown in preview; it is null until showPreview first runs. After
     * compression succeeds it is replaced by the compressed file, so uploadSuccess reports the
     * path of the file that was actually uploaded.
     */
    File imageFile;
    private PhotoAdapter mAdapter;
    /**
     * Taken from mSurfaceView in initEventAndData; the presenter reads it through getSurfaceHodler
     * to draw the camera feed.
     */
    private SurfaceHolder holder;
    private long userId;
    /**
     * Filled in by the presenter through setPicUrl and copied into the upload response before it
     * goes to the edit screen.
     */
    private String picUrl;
    private long chatId;

    @Override
    protected int getLayout() {
        return R.layout.activity_send_image;
    }

    @Override
    protected void initPresenter() {
        mPresenter=new SendImagePresenter();
    }

    /**
     * The extra keys here must match the ones read in initEventAndData. When content is non-empty,
     * isImage tells whether it is an image URL or plain text for the quoted parent message. The
     * avatar is drawn on the next button.
     */
    public static Intent buildIntent(Context context, long userId, long chatId, String avatar, boolean isImage, String content) {
        Intent intent = new Intent(context, SendImageActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("userId", userId);
        intent.putExtra("avatar", avatar);
        intent.putExtra("isImage", isImage);
        intent.putExtra("content", content);
        return intent;
    }

    @Override
    protected void onPause() {
        // Frees the camera each time the screen leaves the foreground; the repick button calls
        // openCamera to get it back.
        mPresenter.releaseCamera();
        super.onPause();
    }

    @Override
    public void onFilterPhotoCompelete(List<ImageInfo> photoFolders) {
        // Album results come from the query started in initEventAndData, and they replace the
        // adapter's whole data set.
        mAdapter.setData(photoFolders);
    }

    @Override
    public SurfaceHolder getSurfaceHodler() {
        return holder;
    }

    /**
     * Reached from the presenter after a capture and from the album item listener. Whichever path
     * calls it last decides which file the next button sends.
     */
    @Override
    public void showPreview(File pic) {
        imageFile = pic;
        mViewPreview.setVisibility(View.VISIBLE);
        // The camera pane is hidden with INVISIBLE and so keeps its space in the layout; repick
        // hides the preview with GONE.
        mViewCamera.setVisibility(View.INVISIBLE);

        Glide.with(this)
                .load(pic)
                .into(mIvPreview);
    }

    @Override
    public void uploadSuccess(PhotoFaceListResponse response) {
        // The local path and the URL stored earlier are attached to the server's face list before
        // it is passed on to PublishEditActivity.
        response.setFilePath(imageFile.getPath());
        response.setPicUrl(picUrl);
        startActivity(PublishEditActivity.buildIntent(this, response));
        finish();
    }

    @Override
    public void setPicUrl(String url) {
        this.picUrl=url;
    }

    @Override
    public void sendSuccess() {

        // Lets the screen that started this one know the image was sent.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void initEventAndData() {
        // A missing extra reads as 0.
        userId = getIntent().getLongExtra("userId", 0);
        chatId = getIntent().getLongExtra("chatId", 0);

        // A null or empty content hides the quoted parent message. Otherwise isImage chooses
        // between loading content as an image and showing it as text.
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)){
            mFlParentChat.setVisibility(View.VISIBLE);
            boolean isImage = getIntent().getBooleanExtra("isImage", false);
            if (isImage){
                mTvParentText.setVisibility(View.GONE);
                mIvParentPhoto.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(this,content,mIvParentPhoto);
            }else {
                mTvParentText.setVisibility(View.VISIBLE);
                mIvParentPhoto.setVisibility(View.GONE);
                mTvParentText.setText(content);
            }
        }else {
            mFlParentChat.setVisibility(View.GONE);
        }

        // Heights are scaled against a 663-unit reference height. For a 1326 px screen this gives
        // content 185*2 = 370, tip 25*2 = 50 and list 160*2 = 320; tip plus list add up to the
        // content height (25 + 160 = 185).
        int screenHeight = DisplayUtils.getScreenHeight();
            int contentHeight = (int) (185 * screenHeight / 663.0);
            mTvTip.getLayoutParams().height =(int) (25 * screenHeight / 663.0);
            mContent.getLayoutParams().height =contentHeight;
        mRecyclerview.getLayoutParams().height =(int) (160 * screenHeight / 663.0);

        // The adapter must exist before getAlbumInfo is called, because its results arrive in
        // onFilterPhotoCompelete, which writes into mAdapter.
        mAdapter = new PhotoAdapter(this);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPresenter.getAlbumInfo(this, getSupportLoaderManager());
        holder = mSurfaceView.getHolder();
        // The presenter is registered as the surface callback, so it follows the surface lifecycle
        // that the camera preview needs.
        holder.addCallback(mPresenter);

        GlideUtil.loadImage(this,getIntent().getStringExtra("avatar"),mIvNext);

        // Closing the drawer clears the album selection and switches back to the camera state;
        // opening it switches to the album state.
        mSlidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                mHandle.setText("向上滑动打开相册");
                mAdapter.resetSelect();
                STATE = STATE_CAMERA;
            }
        });
        mSlidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                mHandle.setText("向下滑动关闭相册");
                STATE = STATE_ALBUM;
            }
        });
        // Tapping a photo in the strip previews the adapter's current selection, so that photo
        // becomes the one that will be sent.
        mAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreview(mAdapter.getSelectPhoto().getImageFile());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setStatusBar() {
        // requestWindowFeature only works if it is called before the content view is set, and the
        // fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @OnClick({R.id.iv_back, R.id.iv_take_photo, R.id.iv_switch_camera, R.id.tv_repick, R.id.iv_next})
    public void onViewClicked(View view) {
        // The five ids here match the five click bindings in the binder, and any other id falls
        // through to the empty default.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_take_photo:
                mPresenter.takePhoto();
                break;
            case R.id.iv_switch_camera:
                mPresenter.switchCamera();
                break;
            case R.id.tv_repick:
                // Goes back from preview to the live camera and reopens it, since showPreview only
                // hides the camera pane.
                mViewCamera.setVisibility(View.VISIBLE);
                mViewPreview.setVisibility(View.GONE);
                mPresenter.openCamera();
                break;
            case R.id.iv_next:
                // The loading dialog opens before compression starts. It is closed here only when
                // compression fails.
                showLoading("发送中", false);
                // With ignoreBy(150), Luban leaves files under 150 KB uncompressed and returns
                // them as they are. Results come back through the listener below.
                Luban.with(FaceLinkApplication.getInstance())
                        .load(imageFile)
                        .ignoreBy(150)
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                imageFile = file;
                                // Passes both ids from the intent so the presenter can send the
                                // image to the right user and chat.
                                mPresenter.uploadImage(file,userId,chatId);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure imageFile keeps the uncompressed photo, so pressing
                                // next again tries the same file once more.
                                cancelLoading();
                                ToastUtil.showToast("压缩照片失败");
                            }
                        }).launch();
                break;
            default:
        }
    }
}
