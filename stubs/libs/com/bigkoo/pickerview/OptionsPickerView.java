/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview) written for this project: only the
 * members the app calls.
 *
 * A dialog at the bottom of the screen with a cancel and a submit button over one column (an
 * android.widget.NumberPicker) per non-null list given to setNPicker. Submit closes it and hands
 * the chosen indexes (0 for a missing column) and the submit button to the
 * OnOptionsSelectListener; cancel just closes it.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Builds everything in code on a plain Dialog, with android.widget.NumberPicker columns, unlike
 * the library, whose columns are its own wheel views. setNPicker treats an empty list like null:
 * that column is hidden and submit reports 0 for it. Each visible column maps indexes 0..size-1 to
 * the items' labels, without wrapping. setSelectOptions sets only the first two columns, so call
 * it after setNPicker, once their ranges exist.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Dialog mDialog;
    private final NumberPicker[] mColumns = new NumberPicker[3];

    private OptionsPickerView(final Builder builder) {
        Context context = builder.mContext;
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        mDialog = new Dialog(context);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消", builder.mCancelColor, pad);
        final TextView submit = button(context, "确定", builder.mSubmitColor, pad);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (builder.mListener != null) {
                    builder.mListener.onOptionsSelect(value(0), value(1), value(2), submit);
                }
            }
        });

        LinearLayout columns = new LinearLayout(context);
        for (int i = 0; i < mColumns.length; i++) {
            mColumns[i] = new NumberPicker(context);
            mColumns[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mColumns[i].setVisibility(View.GONE);
            columns.addView(mColumns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(columns);

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private static TextView button(Context context, String text, int color, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        return view;
    }

    private int value(int column) {
        return mColumns[column].getVisibility() == View.VISIBLE ? mColumns[column].getValue() : 0;
    }

    /** One column per non-null list; the items are shown with toString(). */
    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        List<?>[] options = {options1, options2, options3};
        for (int i = 0; i < mColumns.length; i++) {
            NumberPicker column = mColumns[i];
            if (options[i] == null || options[i].isEmpty()) {
                column.setVisibility(View.GONE);
                continue;
            }
            String[] labels = new String[options[i].size()];
            for (int j = 0; j < labels.length; j++) {
                labels[j] = String.valueOf(options[i].get(j));
            }
            column.setDisplayedValues(null);
            column.setMinValue(0);
            column.setMaxValue(labels.length - 1);
            column.setDisplayedValues(labels);
            column.setWrapSelectorWheel(false);
            column.setVisibility(View.VISIBLE);
        }
    }

    public void setSelectOptions(int option1, int option2) {
        mColumns[0].setValue(option1);
        mColumns[1].setValue(option2);
    }

    public void show() {
        mDialog.show();
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        private int mSubmitColor = Color.BLUE;
        private int mCancelColor = Color.BLUE;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        /** A colour int. */
        public Builder setSubmitColor(int color) {
            mSubmitColor = color;
            return this;
        }

        /** A colour int. */
        public Builder setCancelColor(int color) {
            mCancelColor = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
