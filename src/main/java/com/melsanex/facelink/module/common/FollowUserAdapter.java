/*
 * Shows a list of users as rows, each with an avatar, a name and an action label, and routes taps
 * on them. Tapping the label opens a chat with a friend or a friend-request screen for anyone
 * else. Tapping the row opens that user's home page. The owner fills the list through setData to
 * replace it or addData to append a page, and each call updates mData before sending the matching
 * RecyclerView notification. The Context passed in starts every activity. It is also cast to
 * Activity for the shared-element transition, so it must be an Activity when a friend's label is
 * tapped on Lollipop or later.
 */
package com.melsanex.facelink.module.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.db.UserModel;
import com.melsanex.facelink.module.message.chat.NewChatActivity;
import com.melsanex.facelink.module.user.others.OthersHomeActivity;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.utils.UIHelper;

import java.util.ArrayList;

public class FollowUserAdapter extends RecyclerView.Adapter<FollowUserAdapter.ViewHolder> {
    /**
     * This list is never reassigned, only cleared and refilled, so getItemCount and
     * onBindViewHolder always read the same instance.
     */
    private ArrayList<UserModel> mData = new ArrayList<>();
    Context mContext;

    public FollowUserAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_user, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final UserModel userModel = mData.get(position);

        GlideUtil.loadImage(mContext, userModel.getUser_icon(), holder.mIvAvatar);
        holder.mTvName.setText(userModel.getUser_name());
        // An is_friend of 1 shows the chat label; any other value shows the add label. The click
        // listener below repeats the same test.
        if (userModel.getIs_friend() == 1) {
            holder.mTvAdd.setText("聊天");
        } else {
            holder.mTvAdd.setText("添加");
        }

        // The current user's own row hides the action, so neither chat nor add can be started with
        // oneself.
        if (UIHelper.isMy(userModel.getUser_id())) {
            holder.mTvAdd.setVisibility(View.GONE);
        } else {
            holder.mTvAdd.setVisibility(View.VISIBLE);
        }

        holder.mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decision uses the model captured when this row was bound. Rebinding a
                // recycled row installs a new listener with the new model.
                if (userModel.getIs_friend() == 1) {
                    // Scene transitions need API 21. Below that the same intent is started without
                    // options. The avatar view is passed as the shared element under the name
                    // "avatar".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, holder.mIvAvatar, "avatar").toBundle();
                        mContext.startActivity(NewChatActivity.buildIntent(mContext, userModel.getUser_id(), userModel.getUser_icon(), null, userModel.getUser_name()), options);
                    } else {
                        mContext.startActivity(NewChatActivity.buildIntent(mContext, userModel.getUser_id(), userModel.getUser_icon(), null, userModel.getUser_name()));
                    }
                } else {
                    // Non-friends go to the verification screen with their name, icon and id.
                    mContext.startActivity(AddFriendVerifyActivity.buildIntent(mContext, userModel.getUser_name(),
                            userModel.getUser_icon(), 0, userModel.getUser_id()));
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping one's own row shows a toast instead of opening a home page.
                if (UIHelper.isMy(userModel.getUser_id())) {
                    ToastUtil.showToast("这是您自己啊！");
                } else {
                    mContext.startActivity(OthersHomeActivity.buildIntent(mContext, userModel.getUser_id()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(ArrayList<UserModel> data) {
        // The caller's elements are copied into mData, so later changes to the caller's list do
        // not reach the adapter. notifyDataSetChanged then rebinds every visible row.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(ArrayList<UserModel> data) {
        // The start is read before addAll. With 20 rows and 10 new ones, this sends
        // notifyItemRangeInserted(20, 10), so existing rows are not rebound. data must be
        // non-null.
        int startPosition = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(startPosition, data.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_avatar)
        public ImageView mIvAvatar;
        @Bind(R.id.tv_name)
        public TextView mTvName;
        @Bind(R.id.tv_add)
        public TextView mTvAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView using the matching ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }
}
