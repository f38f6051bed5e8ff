/*
 * Draws a translucent dark mask over the whole view, with a circle at the camera image's position
 * that thins the mask, and an open progress ring around that circle. Sizes come from styled
 * attributes or the two setters, and onDraw reads them on every pass. Progress lives only in
 * currentAngle: setProgress sets it at once and setAnimation moves it with a ValueAnimator, and
 * both then redraw. setAnimation calls stopAnime first, so the stored animator is cancelled before
 * a new one starts writing currentAngle.
 */
package com.melsanex.facelink.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.melsanex.facelink.R;
import com.melsanex.facelink.utils.DisplayUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 重新认证的遮罩层
 */
public class ReAuthenticationMaskView extends View {
    private ValueAnimator progressAnimator;
    //圆环宽度
    private int borderWidth = 10;
    //现在的角度
    private float currentAngle = 0;

    /**
     * Locale.US keeps '.' as the decimal separator, which Float.parseFloat in the constructor
     * needs. A locale that writes ',' would make parseFloat throw NumberFormatException.
     */
    DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
    //圆环颜色
    private int[] colors = new int[]{
            getResources().getColor(R.color.colorAccent5),
            getResources().getColor(R.color.colorAccent2),
            getResources().getColor(R.color.colorAccent3),
            getResources().getColor(R.color.colorAccent4),
            getResources().getColor(R.color.colorAccent5)};
    //开始角度
    private float startAnglePercent = 0.35f;
    //进度值
    private float maxCount = 100;
    //开始角度值
    private float startAngle = 360 * startAnglePercent;
    //结束角度值
    private float endAndgle = 330;
    //角度剩余值
    private float angleCount = 360 * (1.5f - 2 * startAnglePercent);
    //色彩位置,每一部分角度的百分比
    private float[] positions = new float[]{0.4f, 0.5f, 0.6f, 0.7f, 0.8f};

    //位置列表
    private double[] position_line = new double[]{10, 30, 50, 70, 90};

    /**
     * Paints the camera circle. Its DST_OUT mode scales the pixels below by one minus the paint
     * alpha, so the circle lightens the mask instead of covering it.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint;

    private Paint arcProgressPaint;

    private Paint arcBackgroundPaint;
    //摄像头的图片大小
    private float imageSize;

    //摄像头顶部边距 距离的是top
    private float cameraMarginTop;
    //进度条边距
    private float progressMargin;

    /**
     * Neither setter invalidates, so a new value shows only at the next draw.
     */
    public void setCameraMarginTop(float cameraMarginTop) {
        this.cameraMarginTop = cameraMarginTop;
    }

    public void setImageSize(float imageSize) {
        this.imageSize = imageSize;
    }

    public ReAuthenticationMaskView(Context context) {
        this(context, null);
    }

    public ReAuthenticationMaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReAuthenticationMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paint.setColor(Color.parseColor("#88000000"));


        // Attributes are read by position in the ReAuthenticationMaskView styleable: 0 is the top
        // margin, 1 the image size, 3 the progress margin and 4 the ring width, each with a
        // dimension default. Reordering that styleable changes which value lands where.
        // borderWidth must be set here, before the two arc paints take it as their stroke width.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReAuthenticationMaskView);
        imageSize = typedArray.getDimension(1, getResources().getDimension(R.dimen.login_camera_left_margin));
        cameraMarginTop = typedArray.getDimension(0, getResources().getDimension(R.dimen.login_camera_top_margin));
        progressMargin = typedArray.getDimension(3, DisplayUtils.dip2px(getContext(), 10));
        borderWidth = typedArray.getDimensionPixelSize(4, DisplayUtils.dip2px(getContext(), 5));
        typedArray.recycle();


        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DisplayUtils.dip2px(getContext(), 15));
        textPaint.setTextAlign(Paint.Align.CENTER);
        //灰色小半圆环
        arcBackgroundPaint = new Paint();
        arcBackgroundPaint.setColor(Color.parseColor("#aaaaaa"));
        arcBackgroundPaint.setStrokeCap(Paint.Cap.SQUARE);
        arcBackgroundPaint.setStyle(Paint.Style.STROKE);
        arcBackgroundPaint.setAntiAlias(true);
        arcBackgroundPaint.setStrokeWidth(borderWidth);

        // Replaces the initial gradient stops with 0, 0.3, 0.5, 0.7 and 0.9, each rounded to one
        // decimal through df. The first stop is the literal 0.
        positions[0] = Float.parseFloat(df.format(0L));
        positions[1] = Float.parseFloat(df.format(position_line[1] / maxCount));
        positions[2] = Float.parseFloat(df.format(position_line[2] / maxCount));
        positions[3] = Float.parseFloat(df.format(position_line[3] / maxCount));
        positions[4] = Float.parseFloat(df.format(position_line[4] / maxCount));
        //进度条的画笔
        arcProgressPaint = new Paint();
        arcProgressPaint.setStyle(Paint.Style.STROKE);
        arcProgressPaint.setAntiAlias(true);
        arcProgressPaint.setStrokeWidth(borderWidth);
        arcProgressPaint.setStrokeCap(Paint.Cap.SQUARE);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0x88000000);

        // The hole's center is cameraMarginTop + imageSize below the top and its radius is
        // imageSize, so its top edge sits exactly at cameraMarginTop.
        canvas.drawCircle(getWidth() / 2, cameraMarginTop + imageSize,
                imageSize, paint);

        //半圆
        float centerX = getWidth() / 2;
        // The ring's box starts above the hole by the gap plus the stroke width, and its radius
        // adds the same amounts, so centerY equals the hole's center and the ring is concentric
        // with it. Example: imageSize 100, progressMargin 10 and borderWidth 5 give r 115. The
        // stroke is centered on that radius, so it covers 112.5 to 117.5 px from the center.
        float progressTop = cameraMarginTop - borderWidth - progressMargin;
        float r = progressMargin + imageSize + borderWidth;
        float centerY = progressTop + r;
        RectF oval1 = new RectF(centerX - r,
                progressTop,
                centerX + r,
                2 * r + progressTop);
        // Angles run clockwise from 3 o'clock. The track starts at 126° (0.35 of a turn) and
        // sweeps 288°, ending at 54°, which leaves a 72° gap centered on the bottom.
        canvas.drawArc(oval1, startAngle, angleCount, false, arcBackgroundPaint);
        // Gradient stops are fractions of a full turn measured from 3 o'clock, not from
        // startAngle. So the 0.3 stop lies at 108°, before the arc begins.
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, colors, positions);
        arcProgressPaint.setShader(sweepGradient);
        // Nothing is drawn over the grey track until progress is above zero.
        if (currentAngle > 0) {
            canvas.drawArc(oval1, startAngle, currentAngle, false, arcProgressPaint);
        }
    }

    /**
     * 改变圆弧进度
     *
     * @param percent
     */
    public void setProgress(int percent) {
        // Clamps the value to 0..100 and maps it linearly onto the 288° sweep; 50 gives 144°.
        if (percent <= 0) {
            percent = 0;
        }
        if (percent > 100) {
            percent = 100;
        }
        float v = percent / maxCount;
        System.out.println("progress" + v);
        currentAngle = angleCount * v;
        invalidate();
    }

    /**
     * @param finalPercent   变化范围;
     * @param Length         动画时长
     * @param endListenter   动画监听
     */
    public void setAnimation(float finalPercent, int Length, Animator.AnimatorListener endListenter) {
        stopAnime();
        float angle = 0;
        // Unlike setProgress, finalPercent is not clamped; 75 gives 216°.
        if (finalPercent != 0) {
            angle = angleCount * finalPercent / 100f;
        }
        // The animation starts from the current sweep, so it continues from wherever the last
        // animation or setProgress left the ring. Length is in milliseconds.
        progressAnimator = ValueAnimator.ofFloat(currentAngle, angle);
        progressAnimator.setDuration(Length);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        //设置动画监听
        if (endListenter != null) {
            // stopAnime detaches this listener when the next animation starts, so it only hears
            // about this run.
            progressAnimator.addListener(endListenter);
        }
        progressAnimator.start();
    }

    /**
     * 停止动画
     */
    public void stopAnime() {
        if (progressAnimator != null) {
            // Listeners are removed before cancel, so the caller's listener does not receive the
            // cancel and end callbacks that cancel would fire. currentAngle stays at the last
            // animated value.
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
    }


}
