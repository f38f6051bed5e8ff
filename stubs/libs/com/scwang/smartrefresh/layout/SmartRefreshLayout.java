/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout) written for this project:
 * only the members the app calls.
 *
 * A ViewGroup around one content child (the list from the layout XML). Above it sits the header
 * made by the default creator, below it a small spinner as the load-more footer. Pulling the
 * content down past the header height and releasing starts a refresh (onRefresh); pulling it up
 * at the end of the list past the footer height starts a load-more (onLoadmore); with auto
 * load-more on, scrolling the list to its end starts one too. autoRefresh() opens the header and
 * calls onRefresh on the next main-loop turn (so a listener set right after it is still called).
 * finishRefresh()/finishLoadmore() close the header/footer and make the layout idle again.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;
    private static DefaultRefreshHeaderCreater sHeaderCreater;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private View mContent;
    private RefreshHeader mHeader;
    private ProgressBar mFooter;
    private int[] mPrimaryColors;
    private OnRefreshLoadmoreListener mListener;
    private boolean mEnableRefresh = true, mEnableLoadmore = true, mEnableAutoLoadmore = true;
    private int mState = IDLE;
    private float mOffset;
    private float mDownY;
    private ValueAnimator mAnimator;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mEnableAutoLoadmore && mEnableLoadmore && mState == IDLE && mContent != null
                    && canScroll(mContent, -1) && !canScroll(mContent, 1)) {
                startLoadmore();
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
        }
        // Without a default header creator no header is added, so pulling down moves only the
        // content and headerHeight() is 0; the library instead falls back to a built-in header of
        // its own when no creator is set.
        if (sHeaderCreater != null) {
            mHeader = sHeaderCreater.createRefreshHeader(getContext(), this);
            addView(mHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (mPrimaryColors != null) {
                mHeader.setPrimaryColors(mPrimaryColors);
            }
        }
        // The stub always adds a small ProgressBar as the load-more footer, while the library
        // builds a real refresh footer view, from its default footer creator or from a built-in
        // footer when none is set.
        mFooter = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        addView(mFooter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setPrimaryColorsId(int... primaryColorId) {
        mPrimaryColors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            mPrimaryColors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        if (mHeader != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
        }
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public void setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
    }

    /** Opens the header and starts a refresh; false when refresh is off or the layout is busy. */
    public boolean autoRefresh() {
        if (mState != IDLE || !mEnableRefresh) {
            return false;
        }
        mState = REFRESHING;
        if (mHeader != null) {
            mHeader.onStartRefresh();
        }
        animateTo(headerHeight());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != REFRESHING) {
                    return;
                }
                if (mListener != null) {
                    mListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    finishRefresh();
                }
            }
        });
        return true;
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    public void finishRefresh(boolean success) {
        if (mState == REFRESHING) {
            mState = IDLE;
            if (mHeader != null) {
                mHeader.onFinish(success);
            }
            animateTo(0);
        }
    }

    public void finishLoadmore() {
        finishLoadmore(true);
    }

    /**
     * The success flag is ignored here because the footer has no finished state to show; the
     * library passes it on to the footer so it can show success or failure.
     */
    public void finishLoadmore(boolean success) {
        if (mState == LOADING) {
            mState = IDLE;
            animateTo(0);
        }
    }

    private void startRefresh() {
        mState = REFRESHING;
        if (mHeader != null) {
            mHeader.onStartRefresh();
        }
        animateTo(headerHeight());
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        mState = LOADING;
        animateTo(-footerHeight());
        if (mListener != null) {
            mListener.onLoadmore(this);
        }
    }

    private int headerHeight() {
        return mHeader == null ? 0 : mHeader.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return mFooter == null ? 0 : mFooter.getMeasuredHeight() * 2;
    }

    /**
     * True when v, or a shown view group inside it, can still scroll in direction (-1 up, 1 down);
     * a leaf such as a TextView whose text overflows is no scrolling container.
     */
    private static boolean canScroll(View v, int direction) {
        if (v instanceof ViewGroup && v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return detectPull(ev);
    }

    /** Watches a gesture that is not a pull yet; true once it becomes one (state PULL_DOWN/UP). */
    private boolean detectPull(MotionEvent ev) {
        if (mContent == null || mState != IDLE) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && mEnableRefresh && !canScroll(mContent, -1)) {
                mState = PULL_DOWN;
            } else if (dy < -mTouchSlop && mEnableLoadmore && !canScroll(mContent, 1)) {
                mState = PULL_UP;
            }
            if (mState != IDLE) {
                mDownY = ev.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState != PULL_DOWN && mState != PULL_UP) {
            detectPull(ev);
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float offset = (ev.getY() - mDownY) / 2;
                setOffset(mState == PULL_DOWN ? Math.max(0, offset) : Math.min(0, offset));
                if (mState == PULL_DOWN && mHeader != null && headerHeight() > 0) {
                    mHeader.onPulling(mOffset / headerHeight());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (mState == PULL_DOWN && released && mOffset >= headerHeight()) {
                    startRefresh();
                } else if (mState == PULL_UP && released && -mOffset >= footerHeight()) {
                    startLoadmore();
                } else {
                    mState = IDLE;
                    animateTo(0);
                }
                break;
        }
        return true;
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContent) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (child == mContent) {
                child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
            } else if (mHeader != null && child == mHeader.getView()) {
                child.layout(0, -h, w, 0);
            } else {
                int left = (width - w) / 2, top = height + (footerHeight() - h) / 2;
                child.layout(left, top, left + w, top + h);
            }
        }
        if (mState == REFRESHING && mOffset == 0 && (mAnimator == null || !mAnimator.isRunning())) {
            setOffset(headerHeight());
        }
    }
}
