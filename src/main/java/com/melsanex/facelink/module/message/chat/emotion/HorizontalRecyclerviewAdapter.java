/*
 * Draws the tab strip of emotion sets as a horizontal RecyclerView of icon cells built in code.
 * Each ImageModel supplies the icon and a selected flag, and the selected tab gets a coloured
 * background. Taps go to one listener, which receives the tapped position and the whole list so it
 * can change the selection flags and switch the page.
 */
package com.melsanex.facelink.module.message.chat.emotion;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.utils.DisplayUtils;

import java.util.List;

/**
 * Tab bar under the emotion pages: one icon per emotion set, the selected one on a grey ground.
 */
public class HorizontalRecyclerviewAdapter extends RecyclerView.Adapter<HorizontalRecyclerviewAdapter.ViewHolder> {

    /**
     * The full backing list is passed so the handler can clear and set isSelected across all tabs
     * before refreshing.
     */
    public interface OnClickItemListener {
        void onItemClick(View view, int position, List<ImageModel> datas);
    }

    private final Context mContext;
    /**
     * The caller's list is kept by reference, so changes to it show up after a notify call.
     */
    private final List<ImageModel> mDatas;
    private OnClickItemListener mListener;

    public HorizontalRecyclerviewAdapter(Context context, List<ImageModel> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        int padding = DisplayUtils.dip2px(mContext, 8);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Each tab is 60 dp wide and as tall as the strip.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(DisplayUtils.dip2px(mContext, 60),
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ImageModel model = mDatas.get(position);
        ImageView imageView = (ImageView) holder.itemView;
        imageView.setImageDrawable(model.icon);
        // A colour value of 0 is fully transparent, so unselected tabs show the strip's own
        // background.
        imageView.setBackgroundColor(model.isSelected
                ? ContextCompat.getColor(mContext, R.color.page_background) : 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read when the tap happens, not when the view was bound, so
                    // it stays right after items move; it can be NO_POSITION (-1) while the holder
                    // is being removed.
                    mListener.onItemClick(v, holder.getAdapterPosition(), mDatas);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
