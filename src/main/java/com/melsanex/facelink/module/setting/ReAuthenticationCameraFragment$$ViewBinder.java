/*
 * Binds the camera fragment's views: each required view is looked up in the layout and cast into
 * the matching field of the target fragment. Clicks on the take-photo, switch-camera and back
 * views all go to the one onViewClicked handler, which tells them apart by view id. unbind clears
 * the five stored view fields.
 */
package com.melsanex.facelink.module.setting;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsanex.facelink.R;
import com.melsanex.facelink.widget.ReAuthenticationMaskView;

public class ReAuthenticationCameraFragment$$ViewBinder<T extends ReAuthenticationCameraFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when the id is absent from the layout, and the description string
     * names the field or method that needed it, so a layout change that drops one of these ids
     * shows up at bind time.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.maskView, "field 'mMaskView'");
        target.mMaskView = finder.castView(view, R.id.maskView, "field 'mMaskView'");
        view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
        target.mSurfaceView = finder.castView(view, R.id.surfaceView, "field 'mSurfaceView'");
        view = finder.findRequiredView(source, R.id.iv_take_photo, "field 'mIvTakePhoto' and method 'onViewClicked'");
        target.mIvTakePhoto = finder.castView(view, R.id.iv_take_photo, "field 'mIvTakePhoto'");
        // The debouncing listener drops quick repeat taps, so one tap reaches onViewClicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_switch_camera, "field 'mIvSwitch' and method 'onViewClicked'");
        target.mIvSwitch = finder.castView(view, R.id.iv_switch_camera, "field 'mIvSwitch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_control, "field 'mFlControl'");
        target.mFlControl = finder.castView(view, R.id.fl_control, "field 'mFlControl'");
        // The back view is wired for clicks only and kept in no field, which is why unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.mMaskView = null;
        target.mSurfaceView = null;
        target.mIvTakePhoto = null;
        target.mIvSwitch = null;
        target.mFlControl = null;
    }
}
