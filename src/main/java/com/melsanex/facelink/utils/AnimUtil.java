package com.melsanex.facelink.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * View animations.
 */
public class AnimUtil {

    /**
     * Flips a card around the Y axis: oldView turns away (0 to 90 degrees) in the first half of
     * time and is hidden, then newView is shown and turns in (-90 to 0 degrees) in the second half.
     */
    public static void FlipAnimatorYViewShow(final View oldView, final View newView, final long time) {
        ObjectAnimator out = ObjectAnimator.ofFloat(oldView, "rotationY", 0f, 90f);
        out.setDuration(time / 2);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                oldView.setVisibility(View.GONE);
                oldView.setRotationY(0f);
                newView.setVisibility(View.VISIBLE);
                ObjectAnimator in = ObjectAnimator.ofFloat(newView, "rotationY", -90f, 0f);
                in.setDuration(time / 2);
                in.start();
            }
        });
        out.start();
    }
}
