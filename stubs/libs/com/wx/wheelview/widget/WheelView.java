/*
 * Stand-in for wx WheelView (com.wx.wheelview) written for this project: only the members the app
 * calls.
 *
 * A ListView, five rows high unless its layout fixes the height, with the selected row in the
 * middle (between two lines in the Holo skin). The user picks by scrolling (the row nearest the middle when the list comes to rest
 * is selected and centred) or by tapping a row. The OnWheelItemSelectedListener is told on the
 * next main-loop turn after each setSelection() (so a listener set right after it also hears the
 * first selection) and after each change the user makes. The selected row's text is drawn in the
 * style's selected colour and size.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView extends ListView {

    private static final int ROWS = 5;

    public enum Skin {
        Holo
    }

    /** Colours as colour ints, text sizes in sp. */
    public static class WheelViewStyle {
        public int backgroundColor = Color.TRANSPARENT;
        public int holoBorderColor = Color.LTGRAY;
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        public int textSize = 14;
        public int selectedTextSize = 16;
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object o);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mLinePaint = new Paint();
    private BaseWheelAdapter mAdapter;
    private Skin mSkin;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private OnWheelItemSelectedListener mListener;
    private int mSelection;
    private int mItemHeight;
    /** A scroll to centre the selection runs; its end only snaps the selection into place. */
    private boolean mCentring;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setClipToPadding(false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    mCentring = false;
                } else if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    if (mCentring) {
                        mCentring = false;
                        setSelectionFromTop(mSelection, 0);
                    } else {
                        select(middlePosition());
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                styleRows();
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter adapter) {
        mAdapter = adapter;
        setAdapter(adapter);
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        setBackgroundColor(style.backgroundColor);
        styleRows();
        invalidate();
    }

    @SuppressWarnings("unchecked")
    public void setWheelData(List list) {
        if (mAdapter != null) {
            mAdapter.setList(list);
            mSelection = Math.max(0, Math.min(mSelection, mAdapter.getCount() - 1));
            requestLayout();
        }
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        mListener = listener;
    }

    /** Selects and centres the item at position; the listener hears of it. */
    @Override
    public void setSelection(int position) {
        mSelection = position;
        setSelectionFromTop(position, 0);
        styleRows();
        notifySelected();
    }

    /** A pick by the user: centres it, and tells the listener when it changed. */
    private void select(int position) {
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        boolean changed = position != mSelection;
        mSelection = position;
        int index = position - getFirstVisiblePosition();
        if (index < 0 || index >= getChildCount() || getChildAt(index).getTop() != getPaddingTop()) {
            mCentring = true;
            smoothScrollToPositionFromTop(position, 0);
        }
        styleRows();
        if (changed) {
            notifySelected();
        }
    }

    private void notifySelected() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null && mAdapter != null && mSelection < mAdapter.getCount()) {
                    mListener.onItemSelected(mSelection, mAdapter.getItem(mSelection));
                }
            }
        });
    }

    private int middlePosition() {
        int middle = getHeight() / 2, best = 0, bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - middle);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return getFirstVisiblePosition() + best;
    }

    private void styleRows() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView text = findText(getChildAt(i));
            if (text != null) {
                boolean selected = getFirstVisiblePosition() + i == mSelection;
                text.setTextColor(selected ? mStyle.selectedTextColor : mStyle.textColor);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? mStyle.selectedTextSize : mStyle.textSize);
            }
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        styleRows();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAdapter != null && mAdapter.getCount() > 0 && mItemHeight == 0) {
            View row = mAdapter.getView(0, null, this);
            if (row.getLayoutParams() == null) {
                row.setLayoutParams(generateDefaultLayoutParams());
            }
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemHeight = row.getMeasuredHeight();
        }
        if (mItemHeight > 0) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            switch (MeasureSpec.getMode(heightMeasureSpec)) {
                case MeasureSpec.UNSPECIFIED:
                    height = mItemHeight * ROWS;
                    break;
                case MeasureSpec.AT_MOST:
                    height = Math.min(height, mItemHeight * ROWS);
                    break;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            // room above the first and below the last row, so that every row can sit in the middle
            int pad = Math.max(0, (height - mItemHeight) / 2);
            if (pad != getPaddingTop() || pad != getPaddingBottom()) {
                setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
                setSelectionFromTop(mSelection, 0);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSkin == Skin.Holo && mItemHeight > 0) {
            mLinePaint.setColor(mStyle.holoBorderColor);
            mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
            float top = (getHeight() - mItemHeight) / 2f, bottom = top + mItemHeight;
            canvas.drawLine(0, top, getWidth(), top, mLinePaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, mLinePaint);
        }
    }
}
