package com.melsanex.facelink.utils;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.melsanex.facelink.base.BaseAnimatorListener;

/**
 * Circular reveal (show) and collapse (hide) of a view around its centre.
 * Usage: CircularAnim.hide(view).endRadius(r).go(listener).
 */
public class CircularAnim {

    public static final long DURATION = 618;

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public static VisibleBuilder show(View view) {
        return new VisibleBuilder(view, true);
    }

    public static VisibleBuilder hide(View view) {
        return new VisibleBuilder(view, false);
    }

    public static class VisibleBuilder {

        private final View mView;
        private final boolean isShow;
        private Float mStartRadius;
        private Float mEndRadius;

        VisibleBuilder(View view, boolean isShow) {
            mView = view;
            this.isShow = isShow;
        }

        /**
         * Radius the reveal starts from (show). Defaults to 0 for show and the full radius for hide.
         */
        public VisibleBuilder startRadius(float startRadius) {
            mStartRadius = startRadius;
            return this;
        }

        /**
         * Radius the collapse ends at (hide). Defaults to the full radius for show and 0 for hide.
         */
        public VisibleBuilder endRadius(float endRadius) {
            mEndRadius = endRadius;
            return this;
        }

        public void go() {
            go(null);
        }

        /**
         * Runs the animation. A shown view is visible from the start; a hidden one becomes
         * invisible at the end. The listener is called when it ends, or at once when the view
         * can't be animated (not attached or not laid out yet).
         */
        public void go(final OnAnimationEndListener listener) {
            int cx = mView.getWidth() / 2;
            int cy = mView.getHeight() / 2;
            float fullRadius = (float) Math.hypot(cx, cy);
            float start = mStartRadius != null ? mStartRadius : (isShow ? 0 : fullRadius);
            float end = mEndRadius != null ? mEndRadius : (isShow ? fullRadius : 0);

            mView.setVisibility(View.VISIBLE);
            Animator anim = null;
            if (mView.isAttachedToWindow() && mView.getWidth() > 0) {
                anim = ViewAnimationUtils.createCircularReveal(mView, cx, cy, start, end);
            }
            if (anim == null) {
                finish(listener);
                return;
            }
            anim.setDuration(DURATION);
            anim.addListener(new BaseAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finish(listener);
                }
            });
            anim.start();
        }

        private void finish(OnAnimationEndListener listener) {
            mView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }
    }
}
