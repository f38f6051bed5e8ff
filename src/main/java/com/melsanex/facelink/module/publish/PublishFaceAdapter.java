/*
 * Lists face thumbnails with optional names and highlights one item at a time. onCreateViewHolder
 * decides once per row whether names show. onBindViewHolder loads the face image, fills the name
 * and paints the highlight from lastClickPosition. A click on a different item moves that index,
 * rebinds every row and reports the new position through OnItemClickListener.
 */
package com.melsanex.facelink.module.publish;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.BindUserZipModel;
import com.melsanex.facelink.network.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class PublishFaceAdapter extends RecyclerView.Adapter<PublishFaceAdapter.ViewHolder> {

    Context mContext;
    ArrayList<BindUserZipModel> faceList = new ArrayList<>();
    /**
     * Starts at 0, so the first item is highlighted before any click.
     */
    private int lastClickPosition = 0;


    private final boolean mShowName;
    private OnItemClickListener itemClickListener;


    public PublishFaceAdapter(Context context, ArrayList<BindUserZipModel> faceList, boolean showName) {
        mContext = context;
        // Keeps the caller's list itself rather than a copy, so changes the caller makes are what
        // the adapter shows after a notify.
        this.faceList = faceList;
        mShowName = showName;
    }

    @Override
    public PublishFaceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_release_result_face, parent, false);
        // Visibility is fixed per inflated view from the constructor flag, so binds never need to
        // reset it.
        if (mShowName) {
            inflate.findViewById(R.id.tv_name).setVisibility(View.VISIBLE);
        } else {
            inflate.findViewById(R.id.tv_name).setVisibility(View.GONE);
        }
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BindUserZipModel user = faceList.get(position);
        GlideUtil.loadImage(mContext, user.getFacePicUrl(), holder.mIvFace);
        // Anonymous users get a fixed label instead of their name; an empty or null name clears
        // the text, so a reused row never shows a previous user's name.
        if (user.isAnonymity()) {
            holder.mTvName.setText("匿名");
        } else {
            if (!TextUtils.isEmpty(user.getUserName())) {
                holder.mTvName.setText(user.getUserName());
            } else {
                holder.mTvName.setText("");
            }
        }
        // Every row except the highlighted one gets a fully transparent border and a hidden
        // indicator. INVISIBLE keeps the indicator's space, so rows do not shift when the
        // highlight moves.
        if (position != lastClickPosition) {
            holder.mIvFace.setBorderColor(Color.parseColor("#00000000"));
            holder.mIvIndicator.setVisibility(View.INVISIBLE);
        } else {
            holder.mIvFace.setBorderColor(mContext.getResources().getColor(R.color.colorAccent));
            holder.mIvIndicator.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the item that is already highlighted does nothing and the listener is
                // not called. Otherwise notifyDataSetChanged rebinds all rows, so the old
                // highlight is cleared and the new one drawn.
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return faceList.size();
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

    public interface OnItemClickListener {
        void onClick(int i);
    }
}
