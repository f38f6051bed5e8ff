/*
 * Stand-in for the wevey selector dialogs (com.wevey.selector.dialog) written for this project:
 * only the members the app calls.
 *
 * A centred android.app.Dialog listing the items given to setDatas. Tapping an item calls the
 * OnItemClickListener with the item view and its position (the listener dismisses). Colours are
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

public class MDSelectionDialog extends Dialog {

    private final Builder mBuilder;
    private final LinearLayout mItems;

    private MDSelectionDialog(Builder builder) {
        super(builder.mContext);
        mBuilder = builder;
        mItems = new LinearLayout(builder.mContext);
        mItems.setOrientation(LinearLayout.VERTICAL);
        int pad = Ui.dp(builder.mContext, 8);
        mItems.setPadding(0, pad, 0, pad);
        ScrollView root = new ScrollView(builder.mContext);
        root.setBackground(Ui.round(builder.mContext, Color.WHITE));
        root.addView(mItems);
        Ui.setUp(this, root);
        Ui.size(this, builder.mItemWidth, 0, Gravity.CENTER);
        setCanceledOnTouchOutside(builder.mCanceledOnTouchOutside);
    }

    /** The items, top to bottom; returns this dialog to show. */
    public MDSelectionDialog setDatas(List<String> datas) {
        mItems.removeAllViews();
        int pad = Ui.dp(getContext(), 24);
        for (int i = 0; i < datas.size(); i++) {
            final int position = i;
            TextView item = Ui.button(getContext(), datas.get(i), mBuilder.mItemTextColor, mBuilder.mItemTextSize,
                    mBuilder.mItemHeight);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(pad, 0, pad, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBuilder.mListener != null) {
                        mBuilder.mListener.onItemClick(MDSelectionDialog.this, v, position);
                    }
                }
            });
            mItems.addView(item);
        }
        return this;
    }

    public static class Builder {
        private final Context mContext;
        private int mItemHeight = 48;
        private float mItemWidth = 0.8f;
        private int mItemTextColor = Color.BLACK;
        private int mItemTextSize = 15;
        private boolean mCanceledOnTouchOutside = true;
        private DialogInterface.OnItemClickListener<MDSelectionDialog> mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setItemTextColor(@ColorRes int color) {
            mItemTextColor = Ui.color(mContext, color);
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

        /** In sp. */
        public Builder setItemTextSize(int size) {
            mItemTextSize = size;
            return this;
        }

        public Builder setOnItemListener(DialogInterface.OnItemClickListener<MDSelectionDialog> listener) {
            mListener = listener;
            return this;
        }

        public MDSelectionDialog build() {
            return new MDSelectionDialog(this);
        }
    }
}
