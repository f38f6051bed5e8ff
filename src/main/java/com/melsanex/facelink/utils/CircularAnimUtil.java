/*
 * Plays a coloured circular reveal from a trigger view across the whole window, then starts the
 * next activity and finishes the current one with a fade. startActivityAndFinish adds a
 * full-window cover to the decor view and animates it. startAndFinish does the navigation: at once
 * when the window can't be animated, otherwise when the reveal ends.
 */
package com.melsanex.facelink.utils;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import com.melsanex.facelink.base.BaseAnimatorListener;

public class CircularAnimUtil {

    /**
     * Spreads a circle of the given colour from the centre of triggerView over the whole window,
     * then starts the intent and finishes the activity with a fade.
     */
    public static void startActivityAndFinish(final Activity activity, final Intent intent,
                                              View triggerView, @ColorRes int colorRes) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The reveal needs a view that is attached and laid out; without one, navigation happens
        // at once with no animation.
        if (!decorView.isAttachedToWindow() || decorView.getWidth() == 0) {
            startAndFinish(activity, intent);
            return;
        }
        int[] triggerLocation = new int[2];
        int[] decorLocation = new int[2];
        triggerView.getLocationInWindow(triggerLocation);
        decorView.getLocationInWindow(decorLocation);
        // Centre of triggerView in decor-view coordinates, from the difference between the two
        // window locations.
        int cx = triggerLocation[0] - decorLocation[0] + triggerView.getWidth() / 2;
        int cy = triggerLocation[1] - decorLocation[1] + triggerView.getHeight() / 2;
        // For a 1080 x 1920 window and a centre at (900, 300), the radius below is hypot(900,
        // 1620) ≈ 1853.
        int w = decorView.getWidth();
        int h = decorView.getHeight();
        // The circle must reach the corner farthest from its centre.
        float finalRadius = (float) Math.hypot(Math.max(cx, w - cx), Math.max(cy, h - cy));

        View cover = new View(activity);
        cover.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        decorView.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The cover is laid out by hand so that it has its full size before the next layout pass,
        // because the reveal starts right away.
        cover.layout(0, 0, w, h);

        // Starting at half the trigger's shorter side makes the circle begin about the size of the
        // trigger.
        Animator anim = ViewAnimationUtils.createCircularReveal(cover, cx, cy,
                Math.min(triggerView.getWidth(), triggerView.getHeight()) / 2f, finalRadius);
        anim.setDuration(CircularAnim.DURATION);
        anim.addListener(new BaseAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startAndFinish(activity, intent);
            }
        });
        anim.start();
    }

    private static void startAndFinish(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.finish();
        // overridePendingTransition has to come right after startActivity or finish to replace
        // their transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
