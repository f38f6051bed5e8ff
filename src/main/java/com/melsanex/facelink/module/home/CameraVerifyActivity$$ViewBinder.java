/*
 * Connects the views of the camera capture screen to the fields of its activity and routes clicks
 * on four of them to the activity's single onViewClicked handler. bind must run after the
 * activity's layout exists, because each view is looked up by id in source; unbind later clears
 * the same fields. The back, send, capture and switch-camera views get click listeners, while the
 * preview image, the camera surface and the recipient label are only stored.
 */
package com.melsanex.facelink.module.home;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;

public class CameraVerifyActivity$$ViewBinder<T extends CameraVerifyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener is attached to the view found
        // just before it.
        View view;
        // The last argument only names the field and method for the error ButterKnife reports when
        // this id is absent from the layout.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener ignores a second click that arrives before the first one has
        // been handled on the main thread, so a fast double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_preview, "field 'mIvPreview'");
        target.mIvPreview = finder.castView(view, R.id.iv_preview, "field 'mIvPreview'");
        view = finder.findRequiredView(source, R.id.iv_send, "field 'mIvSend' and method 'onViewClicked'");
        target.mIvSend = finder.castView(view, R.id.iv_send, "field 'mIvSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
        target.mSurfaceView = finder.castView(view, R.id.surfaceView, "field 'mSurfaceView'");
        view = finder.findRequiredView(source, R.id.iv_take_photo, "field 'mIvTakePhoto' and method 'onViewClicked'");
        target.mIvTakePhoto = finder.castView(view, R.id.iv_take_photo, "field 'mIvTakePhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_switch_camera, "field 'mIvSwitchCamera' and method 'onViewClicked'");
        target.mIvSwitchCamera = finder.castView(view, R.id.iv_switch_camera, "field 'mIvSwitchCamera'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_send_to_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_send_to_name, "field 'mTvName'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay on the views and still
        // hold the target.
        target.mIvBack = null;
        target.mIvPreview = null;
        target.mIvSend = null;
        target.mSurfaceView = null;
        target.mIvTakePhoto = null;
        target.mIvSwitchCamera = null;
        target.mTvName = null;
    }
}
