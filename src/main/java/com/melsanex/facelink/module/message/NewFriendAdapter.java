/*
 * Shows friend suggestions as a horizontal strip inside the message list header.
 * MessageListAdapter creates one per header holder, sets the click listener, and pushes the
 * current list through setFriendData on each header bind. Each item shows either a recommendation
 * badge or a frame depending on its source value. A tap shrinks the item, scales it back and only
 * then acts: source 1 opens that user's home page, and any other source is handed to the
 * OnItemClickListener.
 */
package com.melsanex.facelink.module.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.HasNewFriendResponse;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.utils.UIHelper;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class NewFriendAdapter extends RecyclerView.Adapter<NewFriendAdapter.ViewHolder> {
    /**
     * Shared by reference with MessageListAdapter, which also removes entries from it; may be
     * null.
     */
    ArrayList<HasNewFriendResponse.RecommendFriendBean> newFriendsData;
    Context mContext;
    OnItemClickListener mOnItemClickListener;

    public NewFriendAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_new_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final HasNewFriendResponse.RecommendFriendBean recommendFriendBean = newFriendsData.get(position);
        // Exactly one of badge and frame is visible, and INVISIBLE keeps the item's size the same
        // either way.
        if (recommendFriendBean.getSource() == 1) {
            holder.mIvRecommend.setVisibility(View.VISIBLE);
            holder.mFrame.setVisibility(View.INVISIBLE);
        } else {
            holder.mFrame.setVisibility(View.VISIBLE);
            holder.mIvRecommend.setVisibility(View.INVISIBLE);
        }
        GlideUtil.loadImage(mContext, recommendFriendBean.getUser_icon(), holder.mIvAvatar);
        holder.mTvName.setText(recommendFriendBean.getUser_name());
        // Replaced on each bind so the listener captures the bean for the current position; a
        // recycled view never acts on its previous item.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isFunction = false;
                switch (event.getAction()) {
                    //按下时缩小，移动或抬起时恢复
                    case MotionEvent.ACTION_DOWN:
                        // Returning true here lets this view receive the rest of the gesture.
                        isFunction = true;
                        Log.i("Touch", "DOWN");
                        ViewAnimator.animate(holder.itemView).duration(100)
                                .scale(1, 0.9F).start();
                        break;
                    // MOVE returns false but only restores the scale; a following UP still
                    // triggers the action.
                    case MotionEvent.ACTION_MOVE:
                        Log.i("Touch", "MOVE");
                        ViewAnimator.animate(holder.itemView).duration(100)
                                .scale(0.9F, 1).start();

                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("Touch", "UP");
                        isFunction = true;
                        ViewAnimator.animate(holder.itemView).duration(100)
                                .scale(0.9F, 1).onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                // Runs after the 100 ms scale-back ends, using the bean captured
                                // at bind time.
                                if (recommendFriendBean.getSource() == 1) {
                                    UIHelper.GoToOhtersHome(mContext, recommendFriendBean.getUser_id());
                                } else {
                                    // With no listener set, taps on non-recommended items only
                                    // animate.
                                    if (mOnItemClickListener != null) {
                                        mOnItemClickListener.onClick(recommendFriendBean);
                                    }
                                }
                            }
                        }).start();
                    default:
                        break;
                }
                return isFunction;
            }
        });


    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setFriendData(ArrayList<HasNewFriendResponse.RecommendFriendBean> data) {
        // Stores the list without copying and redraws every item.
        newFriendsData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null data counts as empty, so the header can bind before any suggestion data has
        // arrived.
        return newFriendsData == null ? 0 : newFriendsData.size();
    }

    public interface OnItemClickListener {
        void onClick(HasNewFriendResponse.RecommendFriendBean friend);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.frame)
        View mFrame;
        @Bind(R.id.iv_avatar)
        RoundedImageView mIvAvatar;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.iv_recommend)
        ImageView mIvRecommend;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
