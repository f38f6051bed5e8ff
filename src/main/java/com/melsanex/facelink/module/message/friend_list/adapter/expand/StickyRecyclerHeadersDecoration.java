/*
 * Leaves room for, and draws, a header view above each run of adjacent items that share a header
 * id from the adapter. getItemOffsets opens a gap of the header's height above each group's first
 * item, and onDrawOver paints headers into those gaps. It also pins one header for the top visible
 * item. Both go through getHeader, which makes, binds, measures and lays out a header once per id
 * and keeps it in mHeaders. A header therefore shows the data bound at the position it was made
 * for until invalidateHeaders empties the cache.
 */
package com.melsanex.facelink.module.message.friend_list.adapter.expand;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws the adapter's header above the first item of each header id, for a vertical list. The
 * header of the top item sticks to the top of the list until the next group's header pushes it
 * up. Header views are made once per header id; invalidateHeaders drops them after a data change.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> mAdapter;
    private final LongSparseArray<View> mHeaders = new LongSparseArray<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> adapter) {
        mAdapter = adapter;
    }

    public void invalidateHeaders() {
        mHeaders.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = getHeader(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // After the first child, only group starts get a header. The first child always gets
            // one: the sticky header of whatever group is at the top.
            if (position == RecyclerView.NO_POSITION || (i > 0 && !isFirstInGroup(position))) {
                continue;
            }
            View header = getHeader(parent, position);
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                // Sticky: stays at the top, pushed up by the next group's header.
                top = Math.max(parent.getPaddingTop(), top);
                View next = findNextGroupChild(parent, position);
                if (next != null) {
                    // The next group's first child has a header above it, which is measured here
                    // with this header's height, so this header ends where that one begins.
                    // Example: header height 40, top clamped to 0, next child's top at 60: top
                    // becomes min(0, 60 - 80) = -20, so the header slides 20 px off the top.
                    top = Math.min(top, next.getTop() - 2 * header.getHeight());
                }
            }
            canvas.save();
            // Headers are laid out at 0,0, so the canvas is moved to the list's left padding and
            // the computed top before drawing.
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private View findNextGroupChild(RecyclerView parent, int position) {
        long id = mAdapter.getHeaderId(position);
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int p = parent.getChildAdapterPosition(child);
            if (p != RecyclerView.NO_POSITION && mAdapter.getHeaderId(p) != id) {
                return child;
            }
        }
        return null;
    }

    private boolean isFirstInGroup(int position) {
        // Position 0 always starts a group; any later item starts one only when its id differs
        // from the item just before it.
        return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
    }

    private View getHeader(RecyclerView parent, int position) {
        long id = mAdapter.getHeaderId(position);
        View header = mHeaders.get(id);
        if (header == null) {
            RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            // A positive layout height is used exactly; match_parent, wrap_content or no params
            // let the header measure its own height.
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            // Before the list is laid out its width is 0. Such a header is returned but not
            // cached, so it is rebuilt at full width on a later call.
            if (width > 0) {
                mHeaders.put(id, header);
            }
        }
        return header;
    }
}
