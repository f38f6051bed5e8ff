/*
 * Shows a list of face thumbnails from faceList with exactly one highlighted. lastClickPosition
 * holds the highlighted position, and onBindViewHolder uses it to choose each item's border and
 * indicator. Tapping a different item moves the highlight, rebinds every item and reports the new
 * position to the optional listener. Tapping the highlighted item does nothing.
 */
package com.melsanex.facelink.module.message.friend_list;

import android.content.Context;
import android.graphics.Color;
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
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class SearchFaceAdapter extends RecyclerView.Adapter<SearchFaceAdapter.ViewHolder> {


    Context mContext;
    ArrayList<PhotoDetailModel.BodyBean.FaceListBean> faceList = new ArrayList<>();
    /**
     * Starts at 0, so the first face is shown as selected before any tap.
     */
    private int lastClickPosition = 0;

    public SearchFaceAdapter(Context mContext, ArrayList<PhotoDetailModel.BodyBean.FaceListBean> faceList) {
        this.mContext = mContext;
        // The caller's list object itself is kept, replacing the empty default, so getItemCount
        // and binding always read the caller's current contents.
        this.faceList = faceList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_user_by_face_face, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PhotoDetailModel.BodyBean.FaceListBean facelist = faceList.get(position);
        GlideUtil.loadImage(mContext, facelist.getSource_pic(), holder.mIvFace);
        // Unselected items get a fully transparent border and an INVISIBLE indicator, which still
        // takes space, so items keep the same size when the selection moves.
        if (position != lastClickPosition) {
            holder.mIvFace.setBorderColor(Color.parseColor("#00000000"));
            holder.mIvIndicator.setVisibility(View.INVISIBLE);
        } else {
            holder.mIvFace.setBorderColor(mContext.getResources().getColor(R.color.colorAccent));
            holder.mIvIndicator.setVisibility(View.VISIBLE);
        }
        // The listener captures the position of this bind. notifyDataSetChanged rebinds every
        // item, which refreshes those captured positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, with item 0 selected, tapping item 2 sets lastClickPosition to 2,
                // redraws 0 without a border and 2 with the accent border, then calls the listener
                // with 2.
                if (position != lastClickPosition) {
                    lastClickPosition = position;
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onClick(position);
                    }
                }
            }
        });
    }

    /**
     * Optional; while it is null, taps still move the highlight but report nothing.
     */
    private OnItemClickListener itemClickListener;


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return faceList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_face)
        RoundedImageView mIvFace;
        @Bind(R.id.iv_indicator)
        ImageView mIvIndicator;

        ViewHolder(View view) {
            super(view);
            // Fills mIvFace and mIvIndicator from the item view before onBindViewHolder uses them.
            ButterKnife.bind(this, view);
        }
    }


    /**
     * item点击事件.
     */
    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the newly selected face, never the one already
         * selected.
         */
        void onClick(int position);
    }
}
