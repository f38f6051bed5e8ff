/*
 * Stand-in for the wevey selector dialogs (com.wevey.selector.dialog) written for this project:
 * only the members the app calls.
 *
 * A centred android.app.Dialog with an optional title, a message and either a left and a right
 * button (OnLeftAndRightClickListener) or one button (single mode, OnSingleClickListener). A
 * button without a listener dismisses the dialog. Colours are colour resources.
 */
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NormalAlertDialog extends Dialog {

    private final Builder mBuilder;

    private NormalAlertDialog(Builder builder) {
        super(builder.mContext);
        mBuilder = builder;
        Context context = builder.mContext;
        int pad = Ui.dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(Ui.round(context, Color.WHITE));
        if (builder.mTitleVisible && !TextUtils.isEmpty(builder.mTitleText)) {
            TextView title = Ui.text(context, builder.mTitleText, builder.mTitleTextColor, 17, true);
            title.setPadding(pad, pad, pad, 0);
            root.addView(title);
        }
        TextView content = Ui.text(context, builder.mContentText, builder.mContentTextColor, builder.mContentTextSize, false);
        content.setPadding(pad, pad, pad, pad);
        root.addView(content, builder.mHeight > 0
                ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(Ui.line(context, false));

        LinearLayout buttons = new LinearLayout(context);
        if (builder.mSingleMode) {
            TextView single = Ui.button(context, builder.mSingleButtonText, builder.mSingleButtonTextColor, 15, 44);
            single.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBuilder.mSingleListener != null) {
                        mBuilder.mSingleListener.clickSingleButton(NormalAlertDialog.this, v);
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(single, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        } else {
            final TextView left = Ui.button(context, builder.mLeftButtonText, builder.mLeftButtonTextColor, 15, 44);
            TextView right = Ui.button(context, builder.mRightButtonText, builder.mRightButtonTextColor, 15, 44);
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog> listener = mBuilder.mListener;
                    if (listener == null) {
                        dismiss();
                    } else if (v == left) {
                        listener.clickLeftButton(NormalAlertDialog.this, v);
                    } else {
                        listener.clickRightButton(NormalAlertDialog.this, v);
                    }
                }
            };
            left.setOnClickListener(click);
            right.setOnClickListener(click);
            buttons.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(Ui.line(context, true));
            buttons.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);

        Ui.setUp(this, root);
        Ui.size(this, builder.mWidth, builder.mHeight, Gravity.CENTER);
        setCancelable(builder.mCancelable);
        setCanceledOnTouchOutside(builder.mCanceledOnTouchOutside);
    }

    public static class Builder {
        private final Context mContext;
        private float mHeight;
        private float mWidth = 0.8f;
        private boolean mTitleVisible = true;
        private String mTitleText;
        private int mTitleTextColor = Color.BLACK;
        private String mContentText;
        private int mContentTextColor = Color.DKGRAY;
        private int mContentTextSize = 15;
        private boolean mSingleMode;
        private String mSingleButtonText = "确定";
        private int mSingleButtonTextColor = Color.BLACK;
        private String mLeftButtonText = "取消";
        private int mLeftButtonTextColor = Color.BLACK;
        private String mRightButtonText = "确定";
        private int mRightButtonTextColor = Color.BLACK;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog> mListener;
        private DialogInterface.OnSingleClickListener<NormalAlertDialog> mSingleListener;

        public Builder(Context context) {
            mContext = context;
        }

        /** Height as a fraction of the screen height. */
        public Builder setHeight(float height) {
            mHeight = height;
            return this;
        }

        /** Width as a fraction of the screen width. */
        public Builder setWidth(float width) {
            mWidth = width;
            return this;
        }

        public Builder setTitleVisible(boolean visible) {
            mTitleVisible = visible;
            return this;
        }

        public Builder setTitleText(String text) {
            mTitleText = text;
            return this;
        }

        public Builder setTitleTextColor(@ColorRes int color) {
            mTitleTextColor = Ui.color(mContext, color);
            return this;
        }

        public Builder setContentText(String text) {
            mContentText = text;
            return this;
        }

        public Builder setContentTextColor(@ColorRes int color) {
            mContentTextColor = Ui.color(mContext, color);
            return this;
        }

        /** In sp. */
        public Builder setContentTextSize(int size) {
            mContentTextSize = size;
            return this;
        }

        public Builder setSingleMode(boolean singleMode) {
            mSingleMode = singleMode;
            return this;
        }

        public Builder setSingleButtonText(String text) {
            mSingleButtonText = text;
            return this;
        }

        public Builder setSingleButtonTextColor(@ColorRes int color) {
            mSingleButtonTextColor = Ui.color(mContext, color);
            return this;
        }

        public Builder setLeftButtonText(String text) {
            mLeftButtonText = text;
            return this;
        }

        public Builder setLeftButtonTextColor(@ColorRes int color) {
            mLeftButtonTextColor = Ui.color(mContext, color);
            return this;
        }

        public Builder setRightButtonText(String text) {
            mRightButtonText = text;
            return this;
        }

        public Builder setRightButtonTextColor(@ColorRes int color) {
            mRightButtonTextColor = Ui.color(mContext, color);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setOnclickListener(DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog> listener) {
            mListener = listener;
            return this;
        }

        public Builder setSingleListener(DialogInterface.OnSingleClickListener<NormalAlertDialog> listener) {
            mSingleListener = listener;
            return this;
        }

        public NormalAlertDialog build() {
            return new NormalAlertDialog(this);
        }
    }
}
