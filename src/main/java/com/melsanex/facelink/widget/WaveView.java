/*
 * Draws circles that grow from the view's center and fade out. start() runs a Runnable that
 * re-posts itself every 100 ms and calls newCircle(), which adds a circle only when the creation
 * interval has passed and the count cap allows. onDraw() works out each circle's radius and alpha
 * from its age and drops circles older than mDuration. It then redraws every 10 ms while any
 * circle remains. Builder holds paint and timing settings that reach the view only through init(),
 * which the constructor calls once with the defaults.
 */
package com.melsanex.facelink.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.melsanex.facelink.R;
import com.melsanex.facelink.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 从中心向外扩散并逐渐淡出的水波纹 View
 */
public class WaveView extends View {

    /**
     * The constructor overwrites this with the first WaveView styled attribute, which has the same
     * 120 dp default.
     */
    private float mInitialRadius = DisplayUtils.dip2px(getContext(), 120);//内圆半径
    /**
     * Computed in onSizeChanged unless setMaxRadius was called, so it stays 0 until the first
     * layout.
     */
    private float mMaxRadius;//外圆半径

    private long mDuration = 2000;//每个圆的持续时间
    private long mIntervalTime = 500;//每个圆创建的时间间隔
    /**
     * Fraction of the smaller side used as the outer diameter: a 400x600 view gives 400 * 0.85 / 2
     * = 170 px. A new rate only takes effect at the next size change.
     */
    private float mMaxRadiusRate = 0.85f;
    private Paint mPaint;//画笔

    private List<Circle> mCircleList = new ArrayList<>();

    private long mLastCreateTime;

    /**
     * Polls every 100 ms, so each circle starts on the first tick at least mIntervalTime after the
     * previous one. With a 500 ms interval, circles start 500 to 600 ms apart.
     */
    private Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            // After stop() one already-posted run may still arrive, and this check makes it end
            // the loop without re-posting.
            if (mIsRunning) {
                newCircle();
                postDelayed(mCreateCircle, 100);
            }
        }
    };

    private boolean mIsRunning;//表示是否已经开启了创建圆的循环
    private boolean mMaxRadiusSet;//表示外圆半径是否已经被设置
    private Interpolator mInterpolator;//差值器
    /**
     * -1 means no limit on how many circles are alive at once.
     */
    private int maxCircle = -1;

    private final Builder builder = new Builder();

    public Builder getBuilder() {
        return builder;
    }

    /**
     * Setters only record values, so nothing changes on screen until init() copies them into the
     * paint and the view fields.
     */
    public class Builder {

        float strokeWidth = 3;
        int color = getResources().getColor(R.color.colorAccent);
        long duration = 2000;
        long interval = 500;
        Paint.Style mStyle = Paint.Style.FILL;
        int maxCircle = -1;

        public Builder setMaxCircle(int maxCircle) {
            this.maxCircle = maxCircle;
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setColor(String color) {
            this.color = Color.parseColor(color);
            return this;
        }

        public Builder setColor(@ColorRes int color) {
            this.color = getResources().getColor(color);
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setStyle(Paint.Style style) {
            this.mStyle = style;
            return this;
        }

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public void init() {
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setColor(color);
            mPaint.setStyle(mStyle);
            mDuration = duration;
            // Resetting to 0 lets the next tick create a circle at once. Circles already drawn
            // pick up the new duration, because their radius is computed from the current
            // mDuration.
            mLastCreateTime = 0;
            mIntervalTime = interval;
            WaveView.this.maxCircle = maxCircle;
        }
    }


    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mInterpolator = new LinearInterpolator();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Must run after mPaint is created, because init() writes to the paint.
        builder.init();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
        mInitialRadius = typedArray.getDimensionPixelSize(0, DisplayUtils.dip2px(getContext(), 120));
        typedArray.recycle();
        // Without this onDraw would not be called for this View.
        setWillNotDraw(false);
    }

    /**
     * Bypasses the Builder, so a later builder.init() puts back the Builder's style.
     */
    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // An explicit setMaxRadius value survives layout changes.
        if (!mMaxRadiusSet) {
            mMaxRadius = Math.min(w, h) * mMaxRadiusRate / 2;
        }
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        this.mMaxRadiusRate = maxRadiusRate;
    }

    public void start() {
        //启动水波
        if (!mIsRunning) {
            mIsRunning = true;
            // Runs the first tick synchronously, so a circle appears at once if the interval has
            // passed.
            mCreateCircle.run();
        }
    }

    public void stop() {
        // Circles already on screen finish expanding, and onDraw stops redrawing once the list is
        // empty.
        mIsRunning = false;
    }

    public void stopImmediately() {
        mIsRunning = false;
        // Cancels the pending tick as well as clearing the circles, so nothing reappears.
        removeCallbacks(mCreateCircle);
        mCircleList.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The explicit iterator allows expired circles to be removed during the loop.
        for (Iterator<Circle> iterator = mCircleList.iterator(); iterator.hasNext(); ) {
            Circle circle = iterator.next();
            float radius = circle.getCurrentRadius();
            if (System.currentTimeMillis() - circle.mCreateTime < mDuration) {
                mPaint.setAlpha(circle.getAlpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, mPaint);
            } else {
                iterator.remove();
            }
        }
        // The redraw loop ends when the list empties; newCircle() restarts it with
        // postInvalidate().
        if (mCircleList.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    public void setInitialRadius(float initialRadius) {
        this.mInitialRadius = initialRadius;
    }

    public void setMaxRadius(float maxRadius) {
        this.mMaxRadius = maxRadius;
        this.mMaxRadiusSet = true;
    }

    /**
     * 新建一个Circle
     */
    private void newCircle() {
        long systemTime = System.currentTimeMillis();
        // Example: with interval 500 and maxCircle 3, a tick at 1200 ms after a circle made at 800
        // ms is skipped (400 < 500), and once 3 circles are alive no more are added until one
        // expires.
        if (systemTime - mLastCreateTime >= mIntervalTime && (maxCircle == -1 || mCircleList.size() < maxCircle)) {
            Circle circle = new Circle();
            mCircleList.add(circle);
            postInvalidate();
            mLastCreateTime = systemTime;
        }
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        // Null falls back to linear so the Circle math never dereferences null.
        if (mInterpolator == null)
            mInterpolator = new LinearInterpolator();
    }

    private class Circle {
        private long mCreateTime;

        Circle() {
            mCreateTime = System.currentTimeMillis();
        }

        int getAlpha() {
            // Progress from radius back to 0..1, then put through the interpolator again for the
            // fade. Linear, initial 120, max 170, radius 145: 0.5 gives alpha 255 - 127 = 128.
            float percent = (getCurrentRadius() - mInitialRadius) / (mMaxRadius - mInitialRadius);
            return (int) (255 - (mInterpolator.getInterpolation(percent)) * 255);
        }

        float getCurrentRadius() {
            // Age as a fraction of mDuration: 1000 ms of 2000 gives 0.5, so a linear radius is 120
            // + 0.5 * (170 - 120) = 145.
            float percent = ((System.currentTimeMillis() - mCreateTime) * 1.0f / mDuration);
            return mInitialRadius + mInterpolator.getInterpolation(percent) * (mMaxRadius - mInitialRadius);
        }
    }
}
