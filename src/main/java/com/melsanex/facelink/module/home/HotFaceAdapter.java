/*
 * Shows hot faces as fixed-size square image tiles in a RecyclerView and starts a face search when
 * one is tapped. Data arrives through setData, which appends to mDataList and refreshes
 * everything. The first entry of that list is never shown: getItemCount reports one less than the
 * list size, and onBindViewHolder reads index position + 1. Each tile's width and height are both
 * forced to the height given to the constructor.
 */
package com.melsanex.facelink.module.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.HotFaceResponse;
import com.melsanex.facelink.module.common.SearchFaceResultActivity;
import com.melsanex.facelink.network.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class HotFaceAdapter extends RecyclerView.Adapter<HotFaceAdapter.ViewHolder> {

    /**
     * Holds every face received so far; index 0 is skipped in display, so row p shows element p +
     * 1.
     */
    private ArrayList<HotFaceResponse.BodyBean> mDataList = new ArrayList<>();

    private int height;
    Context mContext;

    /**
     * The height is used later as both the height and the width of each tile, so tiles are always
     * square.
     */
    public HotFaceAdapter(Context context, int height) {
        mContext = context;
        this.height = height;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_face, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Overrides the inflated layout's size on every bind, because recycled views would otherwise
     * keep the item layout's own size. The data index is shifted by one, so with four stored
     * faces, rows 0 to 2 show faces 1 to 3.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = height;

        //注意是+1
        final HotFaceResponse.BodyBean bodyBean = mDataList.get(position + 1);
        // The click listener captures this row's bean, so a tap searches with that face's id and
        // picture even after the view is rebound.
        GlideUtil.loadImage(mContext, bodyBean.getSource_pic(), holder.mImageview);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击搜索
                mContext.startActivity(SearchFaceResultActivity.buildIntent(mContext, bodyBean.getFace_id(), bodyBean.getSource_pic()));
            }
        });
    }

    /**
     * Subtracts the hidden first entry; with 5 faces this gives 4 rows, and an empty list gives 0
     * instead of -1.
     */
    @Override
    public int getItemCount() {
        //去除第一张
        return mDataList.isEmpty() ? 0 : mDataList.size() - 1;
    }

    /**
     * Appends without clearing, so calling this twice keeps the earlier faces and shows the
     * combined list.
     */
    public void setData(List<HotFaceResponse.BodyBean> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Takes a raw index into the full list with no +1 shift, so the face shown at row p is
     * getItem(p + 1).
     */
    public HotFaceResponse.BodyBean getItem(int position) {
        return mDataList.get(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.imageview)
        RoundedImageView mImageview;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
