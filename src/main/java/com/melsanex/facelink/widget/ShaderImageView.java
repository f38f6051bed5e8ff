/*
 * Draws an overlay: a translucent dark fill with a round window, a grey ring arc around that
 * window, a gradient arc over the ring that grows with progress, and a fixed line of text below.
 * The progress lives in currentAngle as degrees of sweep. setProgress sets it from a percent,
 * setAnimation animates it from its present value to a target, and each change calls invalidate so
 * onDraw repaints. stopAnime cancels a running animation without firing its listeners. All
 * geometry is recomputed on every draw from the view width and three dimension resources.
 */
package com.melsanex.facelink.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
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

public class ShaderImageView extends View{

    // 扫描圆环默认宽度，可改
    private int DEFAULT_BORDER_WIDTH = 10;

    private float currentAngle = 0;

    /**
     * Locale.US keeps '.' as the decimal separator, so the formatted strings parse back with
     * Float.parseFloat under any device locale.
     */
    DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
    //SweepGradient渐变颜色数组
    private int[] colors = {getResources().getColor(R.color.colorAccent5),
            getResources().getColor(R.color.colorAccent2),
            getResources().getColor(R.color.colorAccent3),
            getResources().getColor(R.color.colorAccent4),
            getResources().getColor(R.color.colorAccent5)};
    private float startAnglePercent = 0.35f;
   private float maxCount = 100.0f;
    /**
     * With 0.35 the ring starts at 126 degrees (clockwise from 3 o'clock) and angleCount is 360 ×
     * 0.8 = 288 degrees, so it ends at 54 degrees and leaves a 72-degree gap centred on the
     * bottom, where the text is drawn.
     */
    private float startAngle = 360 * startAnglePercent;
    private float endAndgle = 330;
    private float angleCount = 360 * (1.5f - 2 * startAnglePercent);

    //SweepGradient渐变占位数组
    private float[] positions = {0.4f, 0.5f, 0.6f, 0.7f, 0.8f};
    private double[] position_line = {10,30,50,70,90};

    //绘制镂空区域
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


    private final Paint textPaint;
    //圆环背景画笔
    private Paint arcBackgroundPaint;

    private final float cameraMarginTop;
    private final float cameraMarginLeft;
    private float progressMarginLeft;

    public ShaderImageView(Context context) {
        this(context, null);
    }

    public ShaderImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ValueAnimator progressAnimator;

    public ShaderImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // DST_OUT removes from what is already drawn in proportion to the paint's alpha, so the
        // circle drawn with it thins the dark fill instead of adding colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paint.setColor(Color.parseColor("#88000000"));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DisplayUtils.dip2px(getContext(),15));
        textPaint.setTextAlign(Paint.Align.CENTER);
        arcBackgroundPaint = new Paint();
        arcBackgroundPaint.setColor(Color.parseColor("#aaaaaa"));
        arcBackgroundPaint.setStrokeCap(Paint.Cap.SQUARE);
        arcBackgroundPaint.setStyle(Paint.Style.STROKE);
        arcBackgroundPaint.setAntiAlias(true);
        arcBackgroundPaint.setStrokeWidth(DEFAULT_BORDER_WIDTH);


        cameraMarginTop = getResources().getDimension(R.dimen.login_camera_top_margin);
        cameraMarginLeft = getResources().getDimension(R.dimen.login_camera_left_margin);
        progressMarginLeft = getResources().getDimension(R.dimen.login_progress_left_margin);

        //设置SweepGradient占位数组
        positions[0] = Float.parseFloat(df.format(0));
        // Each stop is rounded to one decimal: 30/100 gives 0.3, then 0.5, 0.7 and 0.9, replacing
        // the initial array values; the first stop is set to 0.
        positions[1] = Float.parseFloat(df.format(position_line[1]/maxCount));
        positions[2] = Float.parseFloat(df.format(position_line[2]/maxCount));
        positions[3] = Float.parseFloat(df.format(position_line[3]/maxCount));
        positions[4] = Float.parseFloat(df.format(position_line[4]/maxCount));

        arcProgressPaint = new Paint();
        arcProgressPaint.setStyle(Paint.Style.STROKE);
        arcProgressPaint.setAntiAlias(true);


        arcProgressPaint.setStrokeWidth(DEFAULT_BORDER_WIDTH);
        arcProgressPaint.setStrokeCap(Paint.Cap.SQUARE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0x88000000);
        // Centre y is w/2 - cameraMarginLeft + cameraMarginTop and the radius is w/2 -
        // cameraMarginLeft, so the window's left edge sits cameraMarginLeft in and its top edge
        // cameraMarginTop down.
        canvas.drawCircle(getWidth()/2, getWidth()/2 - cameraMarginLeft + cameraMarginTop, getWidth() / 2 - cameraMarginLeft, paint);
        // The border terms cancel to cameraMarginTop - cameraMarginLeft + progressMarginLeft,
        // which centres the ring on the window. Example: width 1000, margins 200 top, 100 left, 60
        // progress: window centre y 600, radius 400; ovalTop 160, r 440, ring centre y 600.
        float ovalTop = cameraMarginTop - DEFAULT_BORDER_WIDTH - ((cameraMarginLeft-progressMarginLeft-DEFAULT_BORDER_WIDTH));
        float ovalLeft = progressMarginLeft;

        float ovalRight = getWidth()/2 + (getWidth()/2 - progressMarginLeft);
        float ovalBottom = ovalTop + (getWidth()/2 - progressMarginLeft)*2;
        float r = getWidth() / 2 - progressMarginLeft;
        RectF oval = new RectF(ovalLeft, ovalTop, ovalRight, ovalBottom);
        canvas.drawArc(oval, startAngle, angleCount, false, arcBackgroundPaint);

        // SweepGradient stops are fractions of a full turn measured from 3 o'clock, not from
        // startAngle; 0.3 falls at 108 degrees.
        SweepGradient sweepGradient = new SweepGradient(getWidth()/2, r + ovalTop, colors, positions);
        arcProgressPaint.setShader(sweepGradient);

        if(currentAngle > 0)
        canvas.drawArc(oval, startAngle, currentAngle, false, arcProgressPaint);

        // The baseline is at ovalTop + 2r, the ring's bottom, inside the gap the arc leaves.
        canvas.drawText("\u8bf7\u628a\u8138\u79fb\u5165\u6846\u5185\u4fdd\u6301\u4e0d\u52a8",getWidth()/2,r + ovalTop + r,textPaint);
    }
    private Paint arcProgressPaint;

    public void setProgress(int percent){
        if(percent <= 0){
            percent = 0;
        }else if(percent > 100){
            percent = 100;
        }
        // Example: 50 gives 0.5 and a sweep of 144 of the 288 degrees.
        float progress = percent/ maxCount;
        System.out.println("progress" + progress);
        currentAngle = angleCount*progress;
        invalidate();
    }

    public void setAnimation(float finalPercent, int length, Animator.AnimatorListener endListener){
        // Any previous animation is cancelled first, with its listeners removed so its end
        // listener is not called.
        stopAnime();
        float targetAngle = 0;
        // finalPercent is not clamped here, unlike in setProgress; 75 gives a target of 216
        // degrees, reached from the current sweep.
        if(finalPercent != 0){
            targetAngle = angleCount*finalPercent / 100;
        }

        progressAnimator = ValueAnimator.ofFloat(currentAngle,targetAngle);
        progressAnimator.setDuration(length);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if(endListener != null){
            progressAnimator.addListener(endListener);
        }
        progressAnimator.start();
    }

    public void stopAnime(){
        if(progressAnimator != null){
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
    }
}
