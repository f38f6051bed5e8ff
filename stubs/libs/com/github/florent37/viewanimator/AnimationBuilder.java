/*
 * Stand-in for ViewAnimator (com.github.florent37.viewanimator) written for this project: only
 * the members the app calls.
 *
 * The property animations of some views within one ViewAnimator. Each property method adds one
 * ObjectAnimator per view through the given values (one value: from the current value to it).
 * andAnimate starts another builder running at the same time, thenAnimate one running after.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {

    private final ViewAnimator mViewAnimator;
    private final View[] mViews;
    private final List<Animator> mAnimators = new ArrayList<>();
    private long mDuration = 300;

    AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        mViewAnimator = viewAnimator;
        mViews = views;
    }

    private AnimationBuilder property(String name, float... values) {
        for (View view : mViews) {
            mAnimators.add(ObjectAnimator.ofFloat(view, name, values));
        }
        return this;
    }

    public AnimationBuilder scale(float... values) {
        property("scaleX", values);
        return property("scaleY", values);
    }

    public AnimationBuilder translationY(float... values) {
        return property("translationY", values);
    }

    public AnimationBuilder alpha(float... values) {
        return property("alpha", values);
    }

    /** Milliseconds for the animations of this builder. */
    public AnimationBuilder duration(long duration) {
        mDuration = duration;
        return this;
    }

    /** Milliseconds before the whole ViewAnimator starts. */
    public AnimationBuilder startDelay(long startDelay) {
        mViewAnimator.startDelay(startDelay);
        return this;
    }

    public AnimationBuilder andAnimate(View... views) {
        return mViewAnimator.addTogether(views);
    }

    public AnimationBuilder thenAnimate(View... views) {
        return mViewAnimator.addThen(views);
    }

    public AnimationBuilder onStart(AnimationListener.Start start) {
        mViewAnimator.onStart(start);
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stop) {
        mViewAnimator.onStop(stop);
        return this;
    }

    public ViewAnimator start() {
        return mViewAnimator.start();
    }

    Animator createAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(mAnimators);
        set.setDuration(mDuration);
        return set;
    }
}
