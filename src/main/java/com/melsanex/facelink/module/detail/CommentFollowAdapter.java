/*
 * Shows the avatars of a comment's followers, at most twelve, with the twelfth replaced by a
 * "more" icon. Tapping an ordinary avatar opens that user's home page through UIHelper. Tapping
 * "more" starts FollowListActivity with the object id of the entry at that position and the total
 * set by setFollowCount.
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
import com.melsanex.facelink.model.response.PhotoCommentModel;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.utils.UIHelper;

import java.util.List;

/**
 * 评论关注适配器
 */
public class CommentFollowAdapter extends RecyclerView.Adapter<CommentFollowAdapter.ViewHolder> {

    private List<PhotoCommentModel.BodyBean.FollowListBean> mData;
    private int mFollowCount;

    private Context mContext;

    public CommentFollowAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Position 11 appears only when the list holds twelve or more entries. The follower at
        // that position is never drawn; only its obj_id is read.
        if (position == 11) {
            holder.mIvAvatar.setImageResource(R.mipmap.more);
            holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mFollowCount stays 0 unless setFollowCount was called before this tap.
                    mContext.startActivity(FollowListActivity.buildIntent(mContext,
                            mData.get(position).getObj_id(), mFollowCount));
                }
            });
        } else {
            GlideUtil.loadImage(mContext, mData.get(position).getUser_icon(), holder.mIvAvatar);
            holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.GoToOhtersHome(mContext,mData.get(position).getUser_id());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows; 30 followers give 12 rows, the last being "more".
        return mData == null ? 0 : Math.min(mData.size(), 12);
    }

    public void setData(List<PhotoCommentModel.BodyBean.FollowListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setFollowCount(int followCount) {
        this.mFollowCount = followCount;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView mIvAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
