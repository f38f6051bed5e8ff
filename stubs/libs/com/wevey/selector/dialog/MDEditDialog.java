/*
 * Stand-in for the wevey selector dialogs (com.wevey.selector.dialog) written for this project:
 * only the members the app calls.
 *
 * A centred android.app.Dialog with an optional title, an EditText (prefilled with the content
 * text, underlined in the line colour) and a left and a right button that call the
 * OnLeftAndRightClickListener; getEditTextContent() reads what the user typed. A button without a
 * listener dismisses. Colours are colour resources, text sizes sp, sizes fractions of the screen.
 */
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.v4.view.ViewCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MDEditDialog extends Dialog {

    private final EditText mEditText;

    private MDEditDialog(final Builder builder) {
        super(builder.mContext);
        Context context = builder.mContext;
        int pad = Ui.dp(context, 20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, Ui.dp(context, 8));
        root.setBackground(Ui.round(context, Color.WHITE));
        root.setMinimumHeight((int) (context.getResources().getDisplayMetrics().heightPixels * builder.mMinHeight));
        if (builder.mTitleVisible) {
            TextView title = Ui.text(context, builder.mTitleText, builder.mTitleTextColor, builder.mTitleTextSize, true);
            title.setGravity(Gravity.START);
            root.addView(title);
        }
        mEditText = new EditText(context);
        mEditText.setInputType(builder.mInputType);
        mEditText.setText(builder.mContentText);
        mEditText.setTextColor(builder.mContentTextColor);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.mContentTextSize);
        mEditText.setMaxLines(builder.mMaxLines);
        if (builder.mMaxLength > 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(builder.mMaxLength)});
        }
        if (builder.mLineColor != 0) {
            ViewCompat.setBackgroundTintList(mEditText, ColorStateList.valueOf(builder.mLineColor));
        }
        mEditText.setSelection(mEditText.getText().length());
        LinearLayout.LayoutParams editLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        editLp.topMargin = Ui.dp(context, 12);
        root.addView(mEditText, editLp);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        final TextView left = Ui.button(context, builder.mLeftButtonText, builder.mLeftButtonTextColor, builder.mButtonTextSize, 40);
        TextView right = Ui.button(context, builder.mRightButtonText, builder.mRightButtonTextColor, builder.mButtonTextSize, 40);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.mListener == null) {
                    dismiss();
                } else if (v == left) {
                    builder.mListener.clickLeftButton(MDEditDialog.this, v);
                } else {
                    builder.mListener.clickRightButton(MDEditDialog.this, v);
                }
            }
        };
        left.setOnClickListener(click);
        right.setOnClickListener(click);
        left.setPadding(pad, 0, pad, 0);
        right.setPadding(pad, 0, pad, 0);
        buttons.addView(left);
        buttons.addView(right);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Ui.setUp(this, root);
        Ui.size(this, builder.mWidth, 0, Gravity.CENTER);
    }

    /** What the user typed. */
    public String getEditTextContent() {
        return mEditText.getText().toString();
    }

    public static class Builder {
        private final Context mContext;
        private boolean mTitleVisible = true;
        private String mTitleText;
        private int mTitleTextSize = 18;
        private int mTitleTextColor = Color.BLACK;
        private String mContentText;
        private int mContentTextSize = 16;
        private int mContentTextColor = Color.BLACK;
        private int mMaxLength;
        private int mMaxLines = 1;
        private int mButtonTextSize = 14;
        private String mLeftButtonText = "取消";
        private int mLeftButtonTextColor = Color.BLACK;
        private String mRightButtonText = "确定";
        private int mRightButtonTextColor = Color.BLACK;
        private int mInputType = InputType.TYPE_CLASS_TEXT;
        private int mLineColor;
        private float mMinHeight;
        private float mWidth = 0.8f;
        private DialogInterface.OnLeftAndRightClickListener<MDEditDialog> mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitleVisible(boolean visible) {
            mTitleVisible = visible;
            return this;
        }

        public Builder setTitleText(String text) {
            mTitleText = text;
            return this;
        }

        /** In sp. */
        public Builder setTitleTextSize(int size) {
            mTitleTextSize = size;
            return this;
        }

        public Builder setTitleTextColor(@ColorRes int color) {
            mTitleTextColor = Ui.color(mContext, color);
            return this;
        }

        /** The text the edit field starts with. */
        public Builder setContentText(String text) {
            mContentText = text;
            return this;
        }

        /** In sp. */
        public Builder setContentTextSize(int size) {
            mContentTextSize = size;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            mMaxLength = maxLength;
            return this;
        }

        public Builder setMaxLines(int maxLines) {
            mMaxLines = maxLines;
            return this;
        }

        public Builder setContentTextColor(@ColorRes int color) {
            mContentTextColor = Ui.color(mContext, color);
            return this;
        }

        /** In sp. */
        public Builder setButtonTextSize(int size) {
            mButtonTextSize = size;
            return this;
        }

        public Builder setLeftButtonTextColor(@ColorRes int color) {
            mLeftButtonTextColor = Ui.color(mContext, color);
            return this;
        }

        public Builder setLeftButtonText(String text) {
            mLeftButtonText = text;
            return this;
        }

        public Builder setRightButtonTextColor(@ColorRes int color) {
            mRightButtonTextColor = Ui.color(mContext, color);
            return this;
        }

        public Builder setRightButtonText(String text) {
            mRightButtonText = text;
            return this;
        }

        /** An android.text.InputType value. */
        public Builder setInputTpye(int inputType) {
            mInputType = inputType;
            return this;
        }

        /** Colour of the edit field's underline. */
        public Builder setLineColor(@ColorRes int color) {
            mLineColor = Ui.color(mContext, color);
            return this;
        }

        /** Minimum height as a fraction of the screen height. */
        public Builder setMinHeight(float minHeight) {
            mMinHeight = minHeight;
            return this;
        }

        /** Width as a fraction of the screen width. */
        public Builder setWidth(float width) {
            mWidth = width;
            return this;
        }

        public Builder setOnclickListener(DialogInterface.OnLeftAndRightClickListener<MDEditDialog> listener) {
            mListener = listener;
            return this;
        }

        public MDEditDialog build() {
            return new MDEditDialog(this);
        }
    }
}
