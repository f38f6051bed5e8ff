/*
 * Lets the user pick one image, either from the device albums or from the camera screen, and then
 * sends it on according to the launch type. initEventAndData reads the type and asks the presenter
 * to load the albums. The presenter calls back refreshAlbumData, which fills the grid and builds
 * the folder popup. The next button then passes the chosen file to the matching step: a background
 * upload, a square crop, compression followed by a face search, or returning the path to the
 * caller. Results from child screens come back through onActivityResult. A successful result is
 * passed up and closes this screen; any other result restores the selection state.
 */
package com.melsanex.facelink.module.common;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.Const;
import com.melsanex.facelink.R;
import com.melsanex.facelink.base.BaseRxActivity;
import com.melsanex.facelink.base.contract.SelectPhotoContract;
import com.melsanex.facelink.model.AlbumFolderInfo;
import com.melsanex.facelink.model.AlbumViewData;
import com.melsanex.facelink.model.response.PhotoFaceListResponse;
import com.melsanex.facelink.presenter.common.SelectPhotoPresenter;
import com.melsanex.facelink.utils.CameraParamsUtil;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.utils.imageCrop.UCrop;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 选择照片界面
 */
public class SelectPhotoActivity extends BaseRxActivity<SelectPhotoPresenter> implements SelectPhotoContract.View {
    /**
     * 启动类型
     */
    public static final int INTENT_EDIT_BACKGROUND = 0;
    public static final int INTENT_EDIT_AVATAR = 1;
    public static final int INTENT_SEARCH_FACE = 2;
    public static final int INTENT_SEARCH_USER = 3;
    public static final int INTENT_CHAT = 4;
    /**
     * Every avatar crop writes to this one file path, so each crop replaces the previous output.
     */
    private Uri mDestinationUri = Uri.fromFile(new File(Const.AVATAR_FILE_PATH));
    /**
     * 部分相机参数
     */
    private Camera mCamera;
    private Camera.Parameters mParameters;
    private CameraParamsUtil mCameraParamsUtil;

    private static int cameraId;
    private static int cameraOrientation;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_album)
    TextView mTvAlbum;
    @Bind(R.id.iv_indicator)
    ImageView mIvIndicator;
    @Bind(R.id.tv_next)
    TextView mTvNext;
    @Bind(R.id.fl_camera)
    FrameLayout mFlCamera;
    @Bind(R.id.gv_content)
    GridView mGvContent;
    @Bind(R.id.ll_select_photo)
    LinearLayout mLlSelectPhoto;
    @Bind(R.id.ll_album)
    LinearLayout mLlAlbum;

    private SelectPhotoAdapter mSelectPhotoAdapter;

    /**
     * 页面状态
     */
    private static final int STATE_SELECT = 0;
    private static final int STATE_CAMERA = 1;
    private static final int STATE_TAKE_PHOTO_FINISH = 2;
    /**
     * Starts at STATE_SELECT (0), the default int. The back and next buttons both branch on this
     * value.
     */
    private int state;
    /**
     * 相机拍照得到的文件
     */
    private File cameraFile;
    /**
     * 图片选择类型
     */
    private int intentType;
    /**
     * Stays null until refreshAlbumData runs, so the album button does nothing before the albums
     * have loaded.
     */
    private SelectAlbumPopup selectAlbumPopup;

    @Override
    protected void initPresenter() {
        mPresenter = new SelectPhotoPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_photo;
    }

    @Override
    protected void initEventAndData() {


        // The white status bar with dark icons is only applied where dark status-bar text is
        // supported. On other devices the default bar is kept.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this)
                    .statusBarColor("#ffffff")
                    .titleBar(mToolbar)
                    .statusBarDarkFont(true)
                    .init();
        }

        // Defaults to 0, which is INTENT_EDIT_BACKGROUND, when the caller set no "type" extra.
        intentType = getIntent().getIntExtra("type", 0);
        mSelectPhotoAdapter = new SelectPhotoAdapter(this);
        mGvContent.setAdapter(mSelectPhotoAdapter);
        // The adapter has to be attached before this call, because the presenter's
        // refreshAlbumData callback fills it with setData.
        mPresenter.getAlbumInfo(this, getSupportLoaderManager());

        if (intentType == INTENT_CHAT) {
            mFlCamera.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the type under the same "type" key that initEventAndData reads, so callers should
     * pass one of the INTENT_ constants.
     */
    public static Intent buildIntent(Context context, int type) {
        Intent intent = new Intent(context, SelectPhotoActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public void refreshAlbumData(final AlbumViewData data) {
        // The popup is as wide as the screen and one third as tall. On a 1080 px wide screen it
        // measures 1080 by 360.
        selectAlbumPopup = new SelectAlbumPopup(this, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenWidth() / 3, data);

        selectAlbumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mLlAlbum.setEnabled(true);
                // The folder the user picked in the popup decides the title and the grid contents.
                // setData also clears any photo selected in the previous folder.
                int selectPosition = selectAlbumPopup.getSelectPosition();
                AlbumFolderInfo albumFolderInfo = data.getAlbumFolderInfoList().get(selectPosition);
                mTvAlbum.setText(data.getAlbumFolderInfoList().get(selectPosition).getFolderName());
                mIvIndicator.setImageResource(R.mipmap.navigation_drop_off);
                mSelectPhotoAdapter.setData(albumFolderInfo.getImageInfoList());
            }
        });


        // Expects at least one folder, because get(0) throws on an empty folder list.
        mSelectPhotoAdapter.setData(data.getAlbumFolderInfoList().get(0).getImageInfoList());
        mGvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Passes the clicked cell to the adapter, which keeps at most one photo selected.
                mSelectPhotoAdapter.onClick(position, view);
            }
        });
        mTvAlbum.setText(data.getAlbumFolderInfoList().get(0).getFolderName());
    }

    @Override
    public void editBackgroundSuccess() {
        // Called by the presenter after editBackground. It returns RESULT_OK with no data.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick({R.id.iv_back, R.id.tv_next, R.id.ll_album, R.id.fl_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // In the selection state, back closes the screen. In the camera state, it returns
                // to the grid and restores the album switcher. Any other state ignores back.
                switch (state) {
                    case STATE_SELECT:
                        finish();
                        break;
                    case STATE_CAMERA:
                        state = STATE_SELECT;
                        mLlSelectPhoto.setVisibility(View.VISIBLE);
                        mLlAlbum.setEnabled(true);
                        mLlAlbum.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case R.id.tv_next:
                // Next does nothing in the camera state, or in the selection state when no photo
                // is picked.
                if (state == STATE_CAMERA || (state == STATE_SELECT && mSelectPhotoAdapter.getSelectPhoto() == null)) {
                    return;
                }
                File imageFile;
                // Any other state that gets this far, such as STATE_TAKE_PHOTO_FINISH, uses the
                // camera file instead of the grid selection.
                if (state == STATE_SELECT && mSelectPhotoAdapter.getSelectPhoto() != null) {
                    imageFile = mSelectPhotoAdapter.getSelectPhoto().getImageFile();
                } else {
                    imageFile = cameraFile;
                }
                if (imageFile == null) {
                    showMsg("请选择一张图片或是拍一个啊~");
                    return;
                }
                switch (intentType) {
                    case INTENT_EDIT_BACKGROUND:
                        mPresenter.editBackground(imageFile);
                        break;
                    case INTENT_EDIT_AVATAR:
                        // Crops the image to a 1:1 square into mDestinationUri using
                        // CropPhotoActivity. The crop screen's result arrives in onActivityResult.
                        UCrop.of(Uri.fromFile(imageFile), mDestinationUri)
                                .withTargetActivity(CropPhotoActivity.class)
                                .withAspectRatio(1, 1)
                                .start(this);
                        break;
                    case INTENT_SEARCH_FACE:
                        showLoading("上传中", false);
                        // The image is compressed with Luban before upload. On success the
                        // compressed file goes to the presenter, whose answer comes back in
                        // faceInImage. On failure the loading dialog is closed and a toast is
                        // shown.
                        Luban.with(this)
                                .load(imageFile)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        mPresenter.searchFaceInPhoto(file);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        cancelLoading();
                                        ToastUtil.showToast("压缩图片失败");
                                    }
                                }).launch();
                        break;
                    case INTENT_SEARCH_USER:
                        showLoading("上传中", false);
                        // Same compress-and-search steps as the face search. The two types only
                        // diverge afterwards, in faceInImage.
                        Luban.with(this)
                                .load(imageFile)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        mPresenter.searchFaceInPhoto(file);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        cancelLoading();
                                        ToastUtil.showToast("压缩图片失败");
                                    }
                                }).launch();
                        break;
                    case INTENT_CHAT:
                        Intent resultIntent = new Intent();
                        // Returns the image path to the caller under the "file" extra.
                        resultIntent.putExtra("file", imageFile.getPath());
                        setResult(RESULT_OK, resultIntent);
                        finish();
                        break;
                }

                break;
            case R.id.ll_album:
                if (selectAlbumPopup == null) {
                    break;
                }
                // The button stays disabled and the indicator shows its open icon while the popup
                // is up. The popup's dismiss listener undoes both.
                mLlAlbum.setEnabled(false);
                mIvIndicator.setImageResource(R.mipmap.navigation_drop_on);
                selectAlbumPopup.showAsDropDown(mTvAlbum);
                break;
            case R.id.fl_camera:
                // Passes intentType on to the camera screen. Its result, under request code 1000,
                // is handled in onActivityResult.
                startActivityForResult(SelectPhotoCameraActivity.buildIntent(this, intentType), 1000);
                break;
        }
    }

    @Override
    public void faceInImage(final PhotoFaceListResponse response) {
        // A user search returns the whole response to the caller under "data". Any other type
        // opens the result screen with request code 100.
        if (intentType == INTENT_SEARCH_USER) {
            Intent intent = new Intent();
            intent.putExtra("data", response);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            startActivityForResult(SearchFaceResultActivity.buildIntent(this, response.getBody(), response.getPicUrl()), 100);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so an OK result from the camera, the crop or the result
        // screen is forwarded up with its data, and this screen closes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else {
            // Any non-OK result discards the camera file and puts the screen back into selection
            // mode.
            cameraFile = null;
            state = STATE_SELECT;
            mLlSelectPhoto.setVisibility(View.VISIBLE);
            mLlAlbum.setEnabled(true);
            mLlAlbum.setVisibility(View.VISIBLE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
