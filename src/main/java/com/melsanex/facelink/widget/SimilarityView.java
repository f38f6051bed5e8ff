/*
 * Draws a translucent dark disc with an accent-coloured arc that starts at 12 o'clock and sweeps
 * clockwise by an angle set through setSimilarity.
 */
package com.melsanex.facelink.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.melsanex.facelink.R;

/**
 * 相似度view
 */

public class SimilarityView extends View {
    /**
     * Sweep in degrees, not percent; it stays 100 until setSimilarity is called.
     */
    private float progress = 100;
    private float ovalWidth = 2;
    private Paint mBackGroundPaint,mProgressPaint;
    public SimilarityView(Context context) {
        this(context, null);
    }

    public SimilarityView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SimilarityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackGroundPaint = new Paint();
        mBackGroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mBackGroundPaint.setColor(Color.parseColor("#80000000"));
        mBackGroundPaint.setStyle(Paint.Style.FILL);

        //实例化画笔
        mProgressPaint = new Paint();
        //抗锯齿
        mProgressPaint.setAntiAlias(true);
        //颜色
        mProgressPaint.setColor(getResources().getColor(R.color.colorAccent));
        //线宽
        mProgressPaint.setStrokeWidth(ovalWidth);
        //设置绘制的圆弧是空心的
        mProgressPaint.setStyle(Paint.Style.STROKE);
    }
    public void setSimilarity(String similarity){
        // Integer.parseInt throws NumberFormatException on text that is not an integer, and the
        // value is not clamped. Example: "75" gives 75/100*360 = 270 degrees.
        int value = Integer.parseInt(similarity);
        progress = ((float)value)/100*360;
        invalidate();
    }
    //定义绘制的圆弧的矩形区域
    private RectF mRectF;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre y uses the width as well, so the disc is placed for a square view; the radius
        // is width/2 minus 5.
        canvas.drawCircle(getWidth()/2,getWidth()/2,getWidth()/2-ovalWidth-3,mBackGroundPaint);
        // The arc rectangle, inset 5 px, is built on the first draw only and keeps that size
        // afterwards.
        if(mRectF == null)
        //需要绘制圆弧的矩形范围区域
        mRectF = new RectF(5,5,getWidth() - 5,getHeight() - 5);
        canvas.drawArc(mRectF, -90, progress, false, mProgressPaint);
    }
}
