/*
 * Builds the overlay as one vertical, centred LinearLayout whose buttons are rebuilt on each init
 * call, sized as a square by setSize. Callers set the size, call init with the buttons wanted, and
 * set the listener before the window is shown, because a button click calls that listener. Each
 * button remembers through its delete flag which listener method it calls.
 */
package com.melsanex.facelink.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsanex.facelink.utils.DisplayUtils;

/**
 * A dark square laid over a long-pressed grid cell, with a delete button (its text given by the
 * caller) and/or a "查看原图" button. A button closes the window and tells the listener; a touch
 * outside just closes it.
 */
public class ButtonPopupWindow extends PopupWindow {

    private final Context mContext;
    private final LinearLayout mContent;
    private OnButtonClickListener mListener;

    public ButtonPopupWindow(Context context, int size) {
        super(context);
        mContext = context;
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setGravity(Gravity.CENTER);
        mContent.setBackgroundColor(0x99000000);
        setContentView(mContent);
        // A background drawable is given so that, with setOutsideTouchable, a touch outside closes
        // the window; being transparent, it leaves the content's half-opaque black as the only
        // shade.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        setSize(size);
    }

    /**
     * Width and height of the square, in pixels.
     */
    public ButtonPopupWindow setSize(int size) {
        setWidth(size);
        setHeight(size);
        return this;
    }

    public ButtonPopupWindow init(boolean showDelete, boolean showOriginal, String deleteText) {
        // Removing the old buttons first lets one window be reused with init called again, without
        // buttons piling up.
        mContent.removeAllViews();
        if (showDelete) {
            addButton(deleteText, true);
        }
        if (showOriginal) {
            addButton("查看\n原图", false);
        }
        return this;
    }

    public ButtonPopupWindow setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
        return this;
    }

    private void addButton(String text, final boolean delete) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(14);
        button.setGravity(Gravity.CENTER);
        // The 8 dp padding becomes pixels here, e.g. 16 px at density 2.0 (8 × 2 + 0.5,
        // truncated).
        int padding = DisplayUtils.dip2px(mContext, 8);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window closes before the listener runs, so the listener is free to open
                // another screen or dialog.
                dismiss();
                if (delete) {
                    mListener.onDeleteClick();
                } else {
                    mListener.onOriginalClick();
                }
            }
        });
        mContent.addView(button);
    }

    public interface OnButtonClickListener {
        void onDeleteClick();

        void onOriginalClick();
    }
}
