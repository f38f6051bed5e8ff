/*
 * Full-screen activity showing one image from a URL passed in its Intent, in a PhotoView that
 * supports zooming. Tapping the photo or the space around it leaves through onBackPressed.
 * buildIntent stores the URL under the "url" extra that initEventAndData reads back, so the two
 * keys must match.
 */
package com.melsanex.facelink.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v13.view.ViewCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.network.GlideUtil;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

public class BigPhotoActivity extends SimpleActivity {


    @Bind(R.id.iv_photo)
    PhotoView mIvPhoto;


    public static Intent buildIntent(Context context, String imgUrl) {
        Intent mIntent = new Intent(context, BigPhotoActivity.class);
        // A null imgUrl is stored as is, and the image load later receives null.
        mIntent.putExtra("url", imgUrl);
        return mIntent;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_big_photo;
    }

    @Override
    protected void initEventAndData() {
        GlideUtil.loadImage(this, getIntent().getStringExtra("url"), mIvPhoto);
        // The launching screen must use the same name "image" for a shared-element transition to
        // animate into this view.
        ViewCompat.setTransitionName(mIvPhoto, "image");
        // Both listeners are needed: one handles taps on the drawn image, the other handles taps
        // on the empty area around a smaller image.
        mIvPhoto.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                onBackPressed();
            }
        });
        mIvPhoto.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void setStatusBar() {
        // requestWindowFeature only works before the content view is set, so this must run before
        // the layout is applied. The fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


}
