/*
 * Shows a photo full screen, with a SearchFaceLayout on top that holds the faces found in it. The
 * PhotoFaceListResponse arrives as a serializable extra put there by buildIntent. initEventAndData
 * reads the file's pixel size without decoding the pixels, passes that size to the overlay, loads
 * the image with Glide, and then adds the face data to the overlay.
 */
package com.melsanex.facelink.module.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.response.PhotoFaceListResponse;
import com.melsanex.facelink.widget.SearchFaceLayout;
import com.bumptech.glide.Glide;

public class SearchFaceActivity extends SimpleActivity {
    @Bind(R.id.iv_photo)
    ImageView mIvPhoto;
    @Bind(R.id.face_container)
    SearchFaceLayout mFaceContainer;
    @Bind(R.id.iv_back)
    ImageView mIvBack;

    private PhotoFaceListResponse faceInfo;

    @Override
    protected int getLayout() {
        return R.layout.activity_search_face;
    }

    @Override
    protected void initEventAndData() {
        // The "response" extra must be present; this cast matches the key and type written by
        // buildIntent.
        faceInfo = (PhotoFaceListResponse) getIntent().getSerializableExtra("response");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight but returns no
        // bitmap. The original size is therefore known without loading the image into memory. If
        // the file cannot be decoded, both values are -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(faceInfo.getFilePath(), options);
        // The overlay is given the photo's pixel size before any faces are added.
        mFaceContainer.setPhotoSizeInfo(options.outWidth, options.outHeight);
        Glide.with(this).load(faceInfo.getFilePath()).into(mIvPhoto);
        mFaceContainer.addFace(faceInfo);
    }

    public static Intent buildIntent(Context context, PhotoFaceListResponse data) {
        Intent intent = new Intent(context, SearchFaceActivity.class);
        // The response is stored as a Serializable under "response", the key read back in
        // initEventAndData.
        intent.putExtra("response", data);
        return intent;
    }

    @Override
    protected void setStatusBar() {
        // Overrides the base status bar handling with a window that has no title and uses the full
        // screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
