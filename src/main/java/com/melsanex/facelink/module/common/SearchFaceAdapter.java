/*
 * Shows a list of face thumbnails with exactly one highlighted at a time and reports selection
 * changes to an optional listener. The selection is the single index lastClickPosition, which
 * starts at 0. onBindViewHolder draws the accent border and indicator only on that row. Tapping a
 * different row moves the index, rebinds every row and calls the listener. setData replaces the
 * faces without touching the index.
 */
package com.melsanex.facelink.module.common;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.network.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class SearchFaceAdapter extends RecyclerView.Adapter<SearchFaceAdapter.ViewHolder> {

    ArrayList<PhotoDetailModel.BodyBean.FaceListBean> faceList = new ArrayList<>();
    Context mContext;
    /**
     * Index of the highlighted row; row 0 is highlighted before any tap.
     */
    private int lastClickPosition = 0;

    public SearchFaceAdapter(Context context, ArrayList<PhotoDetailModel.BodyBean.FaceListBean> faceList) {
        mContext = context;
        // A null list leaves the adapter empty. Otherwise the elements are copied, so later
        // changes to the caller's list are not seen.
        if (faceList != null) {
            this.faceList.addAll(faceList);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_release_result_face, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PhotoDetailModel.BodyBean.FaceListBean user = faceList.get(position);
        // The name text is always hidden in this adapter.
        holder.mTvName.setVisibility(View.GONE);
        GlideUtil.loadImage(mContext, user.getSource_pic(), holder.mIvFace);
        if (position != lastClickPosition) {
            // A fully transparent border removes the visible outline from rows that are not
            // selected.
            holder.mIvFace.setBorderColor(Color.parseColor("#00000000"));
            holder.mIvIndicator.setVisibility(View.INVISIBLE);
        } else {
            holder.mIvFace.setBorderColor(mContext.getResources().getColor(R.color.colorAccent));
            holder.mIvIndicator.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing. For example, with row 0
                // selected, tapping row 2 sets the index to 2 and rebinds all rows, so row 0 loses
                // the highlight and row 2 gains it; the listener then receives 2. position is the
                // value captured when this row was bound.
                if (position != lastClickPosition) {
                    lastClickPosition = position;
                    SearchFaceAdapter.this.notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onClick(position);
                    }
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_face)
        RoundedImageView mIvFace;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.iv_indicator)
        ImageView mIvIndicator;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Optional; when it is null, a selection change only redraws the rows.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return faceList.size();
    }

    public void setData(ArrayList<PhotoDetailModel.BodyBean.FaceListBean> data) {
        // data must be non-null. lastClickPosition is kept, so if the new list is shorter than
        // that index, no row is highlighted.
        faceList.clear();
        faceList.addAll(data);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        public void onClick(int position);
    }

}
