/*
 * Reserves a gap of about 1 dp under each row. It then paints that gap in the page background
 * colour, across the list's width inside its side padding.
 */
package com.melsanex.facelink.module.message.friend_list.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melsanex.facelink.R;

/**
 * A 1 dp line under every row of a vertical list, in the page background colour.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;

    public DividerDecoration(Context context) {
        mPaint.setColor(ContextCompat.getColor(context, R.color.page_background));
        // One dp rounded to whole pixels, never below 1: density 0.75 gives 1 px, and 2.625 gives
        // 3 px.
        mHeight = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This space under each child is where onDraw paints the line.
        outRect.bottom = mHeight;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts right under the child's bottom margin, which is where the reserved
            // gap begins.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            canvas.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
