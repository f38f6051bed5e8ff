/*
 * Stand-in for EasyFlipView (com.wajahatkarim3.easyflipview) written for this project: only the
 * members the app calls.
 *
 * A FrameLayout with two children from the layout XML: child 0 is the back side, child 1 the
 * front side. The front shows first. flipTheView() turns the card about its vertical axis (a
 * rotationY animation, the sides swapping at the half-way point); flipTheView(false) swaps the
 * sides at once. The hidden side is INVISIBLE, so it keeps its size and gets no touches.
 */
package com.wajahatkarim3.easyflipview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {

    private static final long HALF_DURATION = 200;

    private boolean mBackSide;
    private ObjectAnimator mAnimator;

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCameraDistance(8000 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSide();
    }

    public boolean isBackSide() {
        return mBackSide;
    }

    public void flipTheView() {
        flipTheView(true);
    }

    public void flipTheView(boolean withAnimation) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mBackSide = !mBackSide;
        if (!withAnimation) {
            setRotationY(0);
            showSide();
            return;
        }
        final ObjectAnimator firstHalf = ObjectAnimator.ofFloat(this, "rotationY", 0, 90);
        firstHalf.setDuration(HALF_DURATION);
        firstHalf.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showSide();
                if (mCancelled) {
                    setRotationY(0);
                    return;
                }
                mAnimator = ObjectAnimator.ofFloat(EasyFlipView.this, "rotationY", -90, 0);
                mAnimator.setDuration(HALF_DURATION);
                mAnimator.start();
            }
        });
        mAnimator = firstHalf;
        firstHalf.start();
    }

    private void showSide() {
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(mBackSide ? VISIBLE : INVISIBLE);
            getChildAt(1).setVisibility(mBackSide ? INVISIBLE : VISIBLE);
        }
    }
}
