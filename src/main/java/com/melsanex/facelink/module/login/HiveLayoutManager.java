package com.melsanex.facelink.module.login;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out same-size items in a honeycomb: rows alternate between as many items as fit across and
 * one fewer, each row centred, so every other row sits half an item to the side and nests into
 * the gaps of the row above (rows step down by the item height less the overlap of round items
 * packed edge to edge: (1 - sqrt(3)/2) of the item width). Scrolls vertically.
 */
public class HiveLayoutManager extends RecyclerView.LayoutManager {

    private final List<Rect> mItemFrames = new ArrayList<>();
    private int mTotalHeight;
    private int mVerticalOffset;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mItemFrames.clear();
            mTotalHeight = 0;
            mVerticalOffset = 0;
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);
        // Every item takes the size of the first one.
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        int itemWidth = getDecoratedMeasuredWidth(first);
        int itemHeight = getDecoratedMeasuredHeight(first);
        detachAndScrapView(first, recycler);
        computeFrames(itemWidth, itemHeight);

        mVerticalOffset = Math.max(0, Math.min(mVerticalOffset, mTotalHeight - getVisibleHeight()));
        fill(recycler);
    }

    private void computeFrames(int itemWidth, int itemHeight) {
        mItemFrames.clear();
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int columns = Math.max(1, itemWidth > 0 ? available / itemWidth : 1);
        int rowStep = Math.max(1, itemHeight - (int) (itemWidth * (1 - Math.sqrt(3) / 2)));
        int position = 0;
        int row = 0;
        int top = getPaddingTop();
        int count = getItemCount();
        while (position < count) {
            int inRow = (row % 2 == 1 && columns > 1) ? columns - 1 : columns;
            // A short last row starts where a full one would, so it keeps the stagger of its row.
            int left = getPaddingLeft() + (available - inRow * itemWidth) / 2;
            inRow = Math.min(inRow, count - position);
            for (int i = 0; i < inRow; i++) {
                int l = left + i * itemWidth;
                mItemFrames.add(new Rect(l, top, l + itemWidth, top + itemHeight));
            }
            position += inRow;
            if (position < count) {
                top += rowStep;
            }
            row++;
        }
        mTotalHeight = top + itemHeight + getPaddingBottom();
    }

    /**
     * The height items are laid out into; unbounded when measured without a limit (e.g. inside a
     * scroll view), so every item is laid out.
     */
    private int getVisibleHeight() {
        if (getHeightMode() == View.MeasureSpec.UNSPECIFIED || getHeight() == 0) {
            return mTotalHeight;
        }
        return getHeight();
    }

    private void fill(RecyclerView.Recycler recycler) {
        int visibleTop = mVerticalOffset;
        int visibleBottom = mVerticalOffset + getVisibleHeight();
        for (int i = 0; i < mItemFrames.size() && i < getItemCount(); i++) {
            Rect frame = mItemFrames.get(i);
            if (frame.bottom <= visibleTop || frame.top >= visibleBottom) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, frame.left, frame.top - mVerticalOffset,
                    frame.right, frame.bottom - mVerticalOffset);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        int maxOffset = Math.max(0, mTotalHeight - getVisibleHeight());
        int consumed = Math.max(-mVerticalOffset, Math.min(dy, maxOffset - mVerticalOffset));
        if (consumed == 0) {
            return 0;
        }
        mVerticalOffset += consumed;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mVerticalOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getVisibleHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mTotalHeight;
    }
}
