/*
 * Turns a list of users who liked something into RecyclerView rows that show each user's name and
 * avatar and open that user's home page when tapped. setData replaces the whole list and redraws
 * every row. addData appends a further page and announces only the inserted range, so existing
 * rows keep their state.
 */
package com.melsanex.facelink.module.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.LikeListResponse;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.utils.UIHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ThumbListAdapter extends RecyclerView.Adapter<ThumbListAdapter.ViewHolder> {

    ArrayList<LikeListResponse.BodyBean> mList = new ArrayList<>();

    Context mContext;

    public ThumbListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_like_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LikeListResponse.BodyBean bodyBean = mList.get(position);

        holder.mTvName.setText(bodyBean.getUser_name());
        GlideUtil.loadImage(mContext, bodyBean.getUser_icon(), holder.mIvAvatar);
        // The listener captures this row's bean, so a recycled holder gets a new listener on each
        // bind that points at the current user.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.GoToOhtersHome(mContext, bodyBean.getUser_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setData(LikeListResponse body) {
        mList.clear();
        // addAll throws NullPointerException if the response's body list is null.
        mList.addAll(body.getBody());
        notifyDataSetChanged();
    }

    public void addData(LikeListResponse body) {
        int startPosition = mList.size();
        mList.addAll(body.getBody());
        // For example, 20 rows plus a page of 10 report an insertion at position 20 with a count
        // of 10; an empty page reports a count of 0.
        notifyItemRangeInserted(startPosition, mList.size() - startPosition);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        RoundedImageView mIvAvatar;
        @Bind(R.id.tv_name)
        TextView mTvName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
