/*
 * Shows one image in a full-screen dialog. onCreateDialog inflates the layout, loads mUrl into a
 * PhotoView through GlideUtil, and makes both tap listeners dismiss the dialog. It then widens the
 * dialog window to fill the screen.
 */
package com.melsanex.facelink.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.network.GlideUtil;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * 显示大图的dialog: one image full screen on black; a tap on it or beside it closes the dialog.
 */
@SuppressLint("ValidFragment")
public class BigPhotoDialog extends UnrestorableDialogFragment {

    /**
     * Passed as is to GlideUtil; it is null when the dialog is built with the no-argument
     * constructor.
     */
    private final String mUrl;

    /**
     * url is relative to the file host, as GlideUtil takes it.
     */
    @SuppressLint("ValidFragment")
    public BigPhotoDialog(String url) {
        mUrl = url;
    }

    public BigPhotoDialog() {
        // Fragments need a public no-argument constructor, and this one leaves the url null.
        this(null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.hudong_dialog);
        // A window feature must be requested before setContentView, otherwise the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(getActivity(), R.layout.dialog_big_photo, null);
        dialog.setContentView(contentView);

        PhotoView photo = (PhotoView) contentView.findViewById(R.id.iv_photo);
        GlideUtil.loadImage(getActivity(), mUrl, photo);
        // PhotoView handles pinch zoom itself; a tap on the image, or outside the drawn image,
        // closes the dialog.
        photo.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                dismiss();
            }
        });
        photo.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                dismiss();
            }
        });

        // The window attributes are set after setContentView. The fullscreen flag hides the status
        // bar, and MATCH_PARENT makes the window fill the screen instead of wrapping its content.
        Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }
}
