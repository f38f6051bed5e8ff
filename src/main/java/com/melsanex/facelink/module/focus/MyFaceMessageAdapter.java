/*
 * Keeps a list of BodyBean items and renders each one with item_my_face_message. Each cell shows
 * an avatar loaded through GlideUtil, three running totals, three "+n" increments, and an invite
 * button that opens a share panel. The activity fills the list through setData on refresh and
 * addData on load more. mList is the only source for both getItemCount and binding.
 */
package com.melsanex.facelink.module.focus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.MyReleaseFaceResponse;
import com.melsanex.facelink.network.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MyFaceMessageAdapter extends RecyclerView.Adapter<MyFaceMessageAdapter.ViewHolder> {
    /**
     * mList starts empty, so getItemCount is 0 before the first response; the activity uses this
     * to decide whether to show its empty panel.
     */
    ArrayList<MyReleaseFaceResponse.BodyBean> mList = new ArrayList<>();
    Context mContext;

    public MyFaceMessageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MyFaceMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_face_message, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyFaceMessageAdapter.ViewHolder holder, int position) {
        MyReleaseFaceResponse.BodyBean temp = mList.get(position);
        GlideUtil.loadImage(mContext,temp.getSource_pic(),holder.mIvAvatar);
        // A zero increment shows empty text and any other value gets a plus sign, so 3 becomes
        // "+3".
        holder.mTvNewFriendsCount.setText(temp.getNew_friend_count() == 0 ? "" : "+" + temp.getNew_friend_count());
        holder.mTvNewLikeCount.setText(temp.getNew_like_count() == 0 ? "" : "+" + temp.getNew_like_count());
        holder.mTvNewFollowCount.setText(temp.getNew_follow_count() == 0 ? "" : "+" + temp.getNew_follow_count());
        // Prefixing "" turns the int into text; passing a bare int to setText would treat it as a
        // string resource id.
        holder.mTvFriendsCount.setText(""+temp.getFriend_count());
        holder.mTvThumbCount.setText(""+temp.getLike_count());
        holder.mTvLikeCount.setText(""+temp.getFond_count());
        // Both branches set the enabled state and the visibility, because a recycled holder still
        // carries the previous item's state. INVISIBLE keeps the button's space, so claimed and
        // unclaimed cells line up.
        if (temp.getIs_claim()==1){//如果已被认领
            holder.mTvInviteFriend.setEnabled(false);
            holder.mTvInviteFriend.setVisibility(View.INVISIBLE);
        }else {
            holder.mTvInviteFriend.setEnabled(true);
            holder.mTvInviteFriend.setVisibility(View.VISIBLE);
        }
        // The listener does not use the position, so every cell opens the same share panel.
        holder.mTvInviteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
    }

    /**
     * Builds a OnekeyShare with fixed title, text, image and links, turns off single sign-on
     * during authorization, and shows the panel using the context given to the constructor.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("这是我的第一次分享");
        oks.setTitleUrl("http://sharesdk.cn");
        oks.setText("这是一次完整的分享案例，谢谢支持~~~");
        oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
        oks.setUrl("http://sharesdk.cn");
        oks.setComment("评论");
        oks.setSiteUrl("http://sharesdk.cn");
        oks.show(mContext);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clears the list and then adds the new items, followed by a full redraw; the activity uses
     * this for page 1.
     */
    public void setData(List<MyReleaseFaceResponse.BodyBean> body) {
        mList.clear();
        mList.addAll(body);
        notifyDataSetChanged();
    }

    public void addData(List<MyReleaseFaceResponse.BodyBean> body) {
        // The start index is taken before addAll. For example, 12 items plus a page of 6 gives
        // notifyItemRangeInserted(12, 6), so only the new cells are inserted.
        int startPosition = mList.size();
        mList.addAll(body);
        notifyItemRangeInserted(startPosition, body.size());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        RoundedImageView mIvAvatar;
        @Bind(R.id.tv_friends_count)
        TextView mTvFriendsCount;
        @Bind(R.id.tv_new_friends_count)
        TextView mTvNewFriendsCount;
        @Bind(R.id.tv_thumb_count)
        TextView mTvThumbCount;
        @Bind(R.id.tv_new_thumb_count)
        TextView mTvNewLikeCount;
        @Bind(R.id.tv_like_count)
        TextView mTvLikeCount;
        @Bind(R.id.tv_new_like_count)
        TextView mTvNewFollowCount;
        @Bind(R.id.tv_invite_friend)
        TextView mTvInviteFriend;

        ViewHolder(View view) {
            super(view);
            // Binding here fills the holder's fields once, when the cell view is created.
            ButterKnife.bind(this, view);


        }
    }
}
