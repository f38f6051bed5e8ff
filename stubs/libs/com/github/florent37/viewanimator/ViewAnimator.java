/*
 * Stand-in for ViewAnimator (com.github.florent37.viewanimator) written for this project: only
 * the members the app calls.
 *
 * animate(views) begins a chain of AnimationBuilders; start() plays them as real ObjectAnimators
 * in an AnimatorSet: the builders joined by andAnimate together, each thenAnimate step after the
 * previous one. The Start listener runs when the set starts, the Stop listener (the one set at
 * that time; onStop(null) removes it) when it ends or is cancelled.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    private final List<List<AnimationBuilder>> mSteps = new ArrayList<>();
    private long mStartDelay;
    private AnimationListener.Start mStartListener;
    private AnimationListener.Stop mStopListener;

    private ViewAnimator() {
    }

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().addThen(views);
    }

    AnimationBuilder addThen(View... views) {
        mSteps.add(new ArrayList<AnimationBuilder>());
        return addTogether(views);
    }

    AnimationBuilder addTogether(View... views) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        mSteps.get(mSteps.size() - 1).add(builder);
        return builder;
    }

    void startDelay(long startDelay) {
        mStartDelay = startDelay;
    }

    public ViewAnimator onStart(AnimationListener.Start start) {
        mStartListener = start;
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop stop) {
        mStopListener = stop;
        return this;
    }

    public ViewAnimator start() {
        List<Animator> steps = new ArrayList<>();
        for (List<AnimationBuilder> step : mSteps) {
            List<Animator> together = new ArrayList<>();
            for (AnimationBuilder builder : step) {
                together.add(builder.createAnimator());
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(together);
            steps.add(set);
        }
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(steps);
        all.setStartDelay(mStartDelay);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mStartListener != null) {
                    mStartListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mStopListener != null) {
                    mStopListener.onStop();
                }
            }
        });
        all.start();
        return this;
    }
}
