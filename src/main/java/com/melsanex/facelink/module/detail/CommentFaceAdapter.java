/*
 * A single-selection strip of face thumbnails for choosing which face a comment belongs to.
 * lastSelectPosition marks the chosen row: onBindViewHolder gives it an accent border and a
 * visible indicator, while other rows get a transparent border and a hidden indicator. A tap on
 * another row moves the selection, rebinds every row and reports the position to the listener. The
 * getters read the face id, comment count, picture URL or whole bean at a position.
 */
package com.melsanex.facelink.module.detail;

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

/**
 * 评论时选择人脸的适配器
 */
public class CommentFaceAdapter extends RecyclerView.Adapter<CommentFaceAdapter.ViewHolder> {

    /**
     * Public so callers can read or set the chosen row directly; setData resets it to the first
     * face.
     */
    public int lastSelectPosition = 0;
    /**
     * Starts as an empty list so getItemCount returns 0 before setData.
     */
    private ArrayList<PhotoDetailModel.BodyBean.FaceListBean> mData = new ArrayList<>();
    Context mContext;
    private OnItemClickListener itemClickListener;

    public CommentFaceAdapter(Context context) {
        this.mContext = context;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    @Override
    public CommentFaceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment_face, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PhotoDetailModel.BodyBean.FaceListBean faceListBean = mData.get(position);
        if (position != lastSelectPosition) {
            holder.mIvFace.setBorderColor(Color.parseColor("#00000000"));
            holder.mIvIndicator.setVisibility(View.INVISIBLE);
        } else {
            holder.mIvFace.setBorderColor(mContext.getResources().getColor(R.color.colorAccent));
            holder.mIvIndicator.setVisibility(View.VISIBLE);
        }
        GlideUtil.loadImage(mContext, faceListBean.getSource_pic(), holder.mIvFace);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing and does not notify the
                // listener. The captured position stays correct because notifyDataSetChanged
                // rebinds every row and installs new listeners.
                if (position != lastSelectPosition) {
                    lastSelectPosition = position;
                    notifyDataSetChanged();
                    if(itemClickListener != null){
                        itemClickListener.onClick(position);
                    }
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The face id serves as the item id. This getter and those below all index mData directly,
        // so a position outside the list throws.
        return mData.get(position).getFace_id();
    }

    public int getFaceCommentCount(int position) {
        return mData.get(position).getComment_count();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    public String getFacePicUrl(int position) {
        return mData.get(position).getSource_pic();
    }

    public PhotoDetailModel.BodyBean.FaceListBean getFaceBean(int position){
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(PhotoDetailModel.BodyBean data) {
        // Selection returns to position 0 with each new list, e.g. if the fourth face was chosen,
        // the new data shows the first face highlighted.
        this.mData = data.getFace_list();
        lastSelectPosition = 0;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_face)
        RoundedImageView mIvFace;
        @Bind(R.id.iv_indicator)
        ImageView mIvIndicator;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
