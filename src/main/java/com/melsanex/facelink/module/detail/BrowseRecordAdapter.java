/*
 * Shows up to ten browse-record avatars in a RecyclerView, and the tenth cell uses a separate
 * "more" layout. setData swaps the list and triggers a full rebind. getItemViewType returns 1 for
 * position 9 and 0 otherwise, and onCreateViewHolder inflates a layout by that type.
 * onBindViewHolder loads each avatar with GlideUtil and attaches a click that passes the whole
 * list to the listener.
 */
package com.melsanex.facelink.module.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.network.GlideUtil;

import java.util.ArrayList;

public class BrowseRecordAdapter extends RecyclerView.Adapter<BrowseRecordAdapter.ViewHolder> {
    Context mContext;
    private ArrayList<PhotoDetailModel.BodyBean.BrowseListBean> mData;

    private final OnClickListener mOnItemClickListener;

    public BrowseRecordAdapter(Context context, OnClickListener onClickListener) {
        this.mOnItemClickListener = onClickListener;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates item_browse_more. Both layouts go through the same ViewHolder, so each
        // must contain iv_avatar or the required binding fails.
        if (viewType == 0) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_browse, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_browse_more, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position 9 is the "more" cell: it gets no image and no click listener, and its list
        // entry is never read.
        if (position != 9) {
            PhotoDetailModel.BodyBean.BrowseListBean browseListBean = mData.get(position);
            GlideUtil.loadImage(mContext, browseListBean.getUser_icon(), holder.mIvAvatar);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the full list, not the clicked entry, so every avatar
                    // click behaves the same.
                    mOnItemClickListener.onClick(mData);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 9) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        try {
            // Caps the count at 10, e.g. 25 records give 10 cells, the last being "more". Before
            // setData, mData is null and the caught exception leaves the count at 0.
            size = Math.min(mData.size(), 10);
        } catch (Exception e) {

        }
        return size;
    }

    public ArrayList<PhotoDetailModel.BodyBean.BrowseListBean> getData() {
        return mData;
    }

    public void setData(ArrayList<PhotoDetailModel.BodyBean.BrowseListBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView mIvAvatar;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    interface OnClickListener {
        void onClick(ArrayList<PhotoDetailModel.BodyBean.BrowseListBean> list);
    }
}
