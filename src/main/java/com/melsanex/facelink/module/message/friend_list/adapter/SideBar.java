/*
 * Draws 27 index letters that share the view's height evenly, and turns touches into letter
 * choices. onTouchEvent maps the touch's y to a row, stores it in mChoose and calls the listener
 * only when the row changes. onDraw reads mChoose to colour that row and draw it in bold. Lifting
 * or cancelling the touch clears mChoose, so the highlight lasts only while the finger is down.
 */
package com.melsanex.facelink.module.message.friend_list.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melsanex.facelink.R;

/**
 * Vertical A–Z index (with "#" last). Touching or sliding over a letter reports it to the
 * listener and highlights it until the finger is lifted.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTextColor;
    private final int mChosenColor;
    /**
     * Index into LETTERS of the highlighted row; -1 means none.
     */
    private int mChoose = -1;
    private OnTouchingLetterChangedListener mListener;

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextColor = ContextCompat.getColor(context, R.color.gray);
        mChosenColor = ContextCompat.getColor(context, R.color.colorAccent);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        // The text has to fit both ways: in a bar 540 px tall and 40 px wide each cell is 20 px,
        // giving min(16, 24) = 16 px text.
        mPaint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.6f));
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? mChosenColor : mTextColor);
            mPaint.setFakeBoldText(i == mChoose);
            // ascent is negative, so this centres the glyphs vertically in row i instead of
            // putting their baseline at the row's top.
            float baseline = cell * i + (cell - mPaint.ascent() - mPaint.descent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales y to the 27 rows: y = 100 in a 540 px bar gives 5, which is "F". Touches far
        // outside the bar give out-of-range indexes, which are rejected below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                break;
            default:
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                break;
        }
        invalidate();
        // Consuming every event, ACTION_DOWN included, keeps the following move and up events
        // coming to this view.
        return true;
    }
}
