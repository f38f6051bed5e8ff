/*
 * Stand-in for the wevey selector dialogs (com.wevey.selector.dialog) written for this project:
 * only the members the app calls.
 *
 * An android.app.Dialog at the bottom of the screen: an optional title over the items given to
 * setDatas, and a separate cancel button below. Tapping an item calls the OnItemClickListener
 * with the item view and its position (the listener dismisses); cancel dismisses. Colours are
 * colour resources, heights dp, text sizes sp.
 */
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

public class NormalSelectionDialog extends Dialog {

    private final Builder mBuilder;
    private final LinearLayout mItems;

    private NormalSelectionDialog(Builder builder) {
        super(builder.mContext);
        mBuilder = builder;
        Context context = builder.mContext;
        int gap = Ui.dp(context, 8);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, 0, 0, gap);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        mItems.setBackground(Ui.round(context, Color.WHITE));
        if (builder.mTitleVisible) {
            TextView title = Ui.text(context, builder.mTitleText, builder.mTitleTextColor, builder.mTitleTextSize, false);
            mItems.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    Ui.dp(context, builder.mTitleHeight)));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(mItems);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView cancel = Ui.button(context, builder.mCancelButtonText, builder.mItemTextColor, builder.mItemTextSize,
                builder.mItemHeight);
        cancel.setBackground(Ui.round(context, Color.WHITE));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = gap;
        root.addView(cancel, lp);

        Ui.setUp(this, root);
        Ui.size(this, builder.mItemWidth, 0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setCanceledOnTouchOutside(builder.mCanceledOnTouchOutside);
    }

    /** The items, top to bottom; returns this dialog to show. */
    public NormalSelectionDialog setDatas(List<String> datas) {
        while (mItems.getChildCount() > (mBuilder.mTitleVisible ? 1 : 0)) {
            mItems.removeViewAt(mItems.getChildCount() - 1);
        }
        for (int i = 0; i < datas.size(); i++) {
            final int position = i;
            if (mItems.getChildCount() > 0) {
                mItems.addView(Ui.line(getContext(), false));
            }
            TextView item = Ui.button(getContext(), datas.get(i), mBuilder.mItemTextColor, mBuilder.mItemTextSize,
                    mBuilder.mItemHeight);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBuilder.mListener != null) {
                        mBuilder.mListener.onItemClick(NormalSelectionDialog.this, v, position);
                    }
                }
            });
            mItems.addView(item);
        }
        return this;
    }

    public static class Builder {
        private final Context mContext;
        private boolean mTitleVisible;
        private int mTitleHeight = 40;
        private String mTitleText;
        private int mTitleTextSize = 14;
        private int mTitleTextColor = Color.GRAY;
        private int mItemHeight = 44;
        private float mItemWidth = 0.92f;
        private int mItemTextColor = Color.BLACK;
        private int mItemTextSize = 15;
        private String mCancelButtonText = "取消";
        private boolean mCanceledOnTouchOutside = true;
        private DialogInterface.OnItemClickListener<NormalSelectionDialog> mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setlTitleVisible(boolean visible) {
            mTitleVisible = visible;
            return this;
        }

        /** In dp. */
        public Builder setTitleHeight(int height) {
            mTitleHeight = height;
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

        /** In dp. */
        public Builder setItemHeight(int height) {
            mItemHeight = height;
            return this;
        }

        /** Width as a fraction of the screen width. */
        public Builder setItemWidth(float width) {
            mItemWidth = width;
            return this;
        }

        public Builder setItemTextColor(@ColorRes int color) {
            mItemTextColor = Ui.color(mContext, color);
            return this;
        }

        /** In sp. */
        public Builder setItemTextSize(int size) {
            mItemTextSize = size;
            return this;
        }

        public Builder setCancleButtonText(String text) {
            mCancelButtonText = text;
            return this;
        }

        public Builder setOnItemListener(DialogInterface.OnItemClickListener<NormalSelectionDialog> listener) {
            mListener = listener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public NormalSelectionDialog build() {
            return new NormalSelectionDialog(this);
        }
    }
}
