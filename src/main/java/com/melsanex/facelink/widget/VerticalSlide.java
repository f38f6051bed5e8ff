package com.melsanex.facelink.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.melsanex.facelink.utils.DisplayUtils;

/**
 * Two full-size pages stacked vertically: the first child is the top page, the second (fl_bottom)
 * the bottom page. On the top page, a pull up (once the content under the finger cannot scroll
 * further down) slides to the bottom page and reports OnShowNextPageListener; a pull down (content
 * at its top) past a threshold reports FinishListener. On the bottom page a pull down (content at
 * its top) slides back to the top page. Pulling up can be switched off with setDisablePullUp.
 */
public class VerticalSlide extends ViewGroup {

    private static final int DURATION = 400;

    private final int mTouchSlop;
    private final int mFinishDistance;
    private ValueAnimator mAnimator;

    private int mPage;
    private boolean mDisablePullUp;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private FinishListener mFinishListener;
    private OnShowNextPageListener mOnShowNextPageListener;

    public VerticalSlide(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSlide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFinishDistance = DisplayUtils.dip2px(context, 60);
    }

    public void setFinishListener(FinishListener listener) {
        mFinishListener = listener;
    }

    public void setOnShowNextPageListener(OnShowNextPageListener listener) {
        mOnShowNextPageListener = listener;
    }

    public void setDisablePullUp(boolean disablePullUp) {
        mDisablePullUp = disablePullUp;
    }

    /**
     * Slides to the bottom page.
     */
    public void goBottomSmooth() {
        smoothScrollTo(getHeight());
        showBottom();
    }

    /**
     * Jumps to the bottom page; before the first layout it is shown as soon as there is one.
     */
    public void goBottomImmediately() {
        stopAnimation();
        scrollTo(0, getHeight());
        showBottom();
    }

    private void showBottom() {
        if (mPage != 1) {
            mPage = 1;
            if (mOnShowNextPageListener != null) {
                mOnShowNextPageListener.onShowNextPage();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        if (!isAnimating() && !mDragging) {
            scrollTo(0, mPage * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = isAnimating();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // dy < 0 is a pull up, which needs content that cannot scroll down any more.
                    int direction = dy < 0 ? 1 : -1;
                    boolean allowed = mPage == 0 ? (direction == -1 || !mDisablePullUp) : direction == -1;
                    View page = getChildAt(mPage);
                    if (allowed && page != null && !canScroll(page, direction,
                            ev.getX() + getScrollX() - page.getLeft(), ev.getY() + getScrollY() - page.getTop())) {
                        mDragging = true;
                        mLastY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child takes the touch.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    onInterceptTouchEvent(ev);
                    return true;
                }
                stopAnimation();
                float delta = mLastY - ev.getY();
                mLastY = ev.getY();
                int y = getScrollY();
                int height = getHeight();
                if (mPage == 0 && y < 0 && delta < 0) {
                    // Pulling the top page down to leave: half speed.
                    delta /= 2;
                }
                int target = (int) (y + delta);
                int min = mPage == 0 ? -height : 0;
                int max = mPage == 0 && mDisablePullUp ? 0 : height;
                scrollTo(0, Math.max(min, Math.min(max, target)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
        }
        return true;
    }

    private void release(boolean up) {
        int y = getScrollY();
        int height = getHeight();
        int threshold = height / 6;
        if (mPage == 0) {
            if (up && y < -mFinishDistance) {
                smoothScrollTo(0);
                if (mFinishListener != null) {
                    mFinishListener.onFinish();
                }
            } else if (up && y > threshold) {
                goBottomSmooth();
            } else {
                smoothScrollTo(0);
            }
        } else {
            if (up && y < height - threshold) {
                mPage = 0;
                smoothScrollTo(0);
            } else {
                smoothScrollTo(height);
            }
        }
    }

    private void smoothScrollTo(int y) {
        stopAnimation();
        mAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private boolean isAnimating() {
        return mAnimator != null && mAnimator.isRunning();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    /**
     * Whether v, or a view inside it under the point (x, y) in v's coordinates, can still scroll
     * vertically in direction (1 down, -1 up).
     */
    private static boolean canScroll(View v, int direction, float x, float y) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cx < child.getWidth()
                        && cy >= 0 && cy < child.getHeight() && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface FinishListener {
        void onFinish();
    }

    public interface OnShowNextPageListener {
        void onShowNextPage();
    }
}
