/*
 * Feeds the message screen's RecyclerView. Position 0 is always a header row holding a horizontal
 * strip of friend suggestions and an add-friend button, and every later position shows one recent
 * conversation from mRecentList at index position - 1. Callers push data in through setMessageData
 * and setNewFriendsData, and each header bind hands the suggestion list on to a nested
 * NewFriendAdapter. Message tiles are sized from the screen width once, in the constructor.
 * Tapping a tile opens the chat screen, and long-pressing deletes that contact's stored messages
 * and recent-contact entry through greenDAO.
 */
package com.melsanex.facelink.module.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.event.NewChatMessageEvent;
import com.melsanex.facelink.model.db.RecentContactModel;
import com.melsanex.facelink.model.greendao.gen.ChatMessageDao;
import com.melsanex.facelink.model.greendao.gen.RecentContactModelDao;
import com.melsanex.facelink.model.response.HasNewFriendResponse;
import com.melsanex.facelink.module.message.chat.NewChatActivity;
import com.melsanex.facelink.module.message.friend_list.SearchUserActivity;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.widget.SpacesItemDecoration;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageListAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType maps position 0 to the header type and all other positions to the message
     * type, and onCreateViewHolder switches on the same values.
     */
    private static final int VIEW_TYPE_NEW_FRIEND = 0;
    private static final int VIEW_TYPE_MESSAGE = 1;
    /**
     * Starts empty and is only refilled by setMessageData, so it is never null.
     */
    private ArrayList<RecentContactModel> mRecentList = new ArrayList<>();
    /**
     * Held by reference from setNewFriendsData and null until then; deleteNewFriendData removes
     * entries from this same list object.
     */
    private ArrayList<HasNewFriendResponse.RecommendFriendBean> mNewFriendsData;
    Context mContext;
    NullDataListener mNullDataListener;
    private NewFriendAdapter.OnItemClickListener faceClickListener;
    /**
     * Edge length in pixels of a message tile's background; the avatar uses a third of it.
     */
    private int size;

    public MessageListAdapter(Context context, NullDataListener nullDataListener, NewFriendAdapter.OnItemClickListener onItemClickListener) {
        mContext = context;
        int screenWidth = DisplayUtils.getScreenWidth();
        // Screen width minus 8dp on each side and four 2dp gaps, halved. For example, with a
        // 1080px screen where 8dp is 24px and 2dp is 6px: 1080 - 48 - 24 = 1008, so size is 504,
        // the avatar 168 and the new-message mark 168 plus 1dp.
        size = (screenWidth - DisplayUtils.dip2px(mContext, 8) * 2 - DisplayUtils.dip2px(mContext, 2) * 4) / 2;
        mNullDataListener = nullDataListener;
        this.faceClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_NEW_FRIEND:
                return new NewFriendViewHolder(
                        LayoutInflater
                                .from(mContext)
                                .inflate(R.layout.item_recyclerview, parent, false), mContext, faceClickListener);
            case VIEW_TYPE_MESSAGE:
                MessageViewHolder messageViewHolder = new MessageViewHolder(
                        LayoutInflater
                                .from(parent.getContext())
                                .inflate(R.layout.item_chat_message, parent, false)
                );
                // The layout parameters are changed in place before the view is attached, so the
                // new sizes take effect at its first layout; they are set once per created holder,
                // not on every bind.
                ViewGroup.LayoutParams avatarParms = messageViewHolder.mIvAvatar.getLayoutParams();
                avatarParms.height = size / 3;
                avatarParms.width = size / 3;
                ViewGroup.LayoutParams backgroundParams = messageViewHolder.mIvBackground.getLayoutParams();
                backgroundParams.height = size;
                backgroundParams.width = size;
                ViewGroup.LayoutParams newMessageParams = messageViewHolder.mIvNewMessageMark.getLayoutParams();
                // The new-message mark is 1dp larger than the avatar on each axis.
                newMessageParams.height = (size / 3) + DisplayUtils.dip2px(mContext, 1);
                newMessageParams.width = (size / 3) + DisplayUtils.dip2px(mContext, 1);
                return messageViewHolder;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so with an empty mRecentList the adapter still shows that
        // one row.
        if (position == 0) {
            return VIEW_TYPE_NEW_FRIEND;
        }
        return VIEW_TYPE_MESSAGE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the position, so the casts below rely on
        // getItemViewType and onCreateViewHolder agreeing.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_NEW_FRIEND:
                final NewFriendViewHolder newFriendViewHolder = (NewFriendViewHolder) holder;
                // A null list is allowed here because NewFriendAdapter then reports zero items.
                newFriendViewHolder.mNewFriendAdapter.setFriendData(mNewFriendsData);
                // A touch listener lets the button shrink on press and spring back before
                // navigating; it is replaced on each bind and only captures the holder.
                newFriendViewHolder.mLlAddFriend.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean isFunction = false;
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Returning true for ACTION_DOWN makes this view the touch target,
                                // which is needed to receive the MOVE and UP events of the same
                                // gesture.
                                isFunction = true;
                                ViewAnimator.animate(newFriendViewHolder.mLlAddFriend).duration(100)
                                        .scale(1, 0.9F).start();
                                break;
                            // Movement restores full scale but does not cancel the gesture: a
                            // later ACTION_UP still opens the search screen.
                            case MotionEvent.ACTION_MOVE:
                                ViewAnimator.animate(newFriendViewHolder.mLlAddFriend).duration(100)
                                        .scale(0.9F, 1).start();
                                break;
                            case MotionEvent.ACTION_UP:
                                isFunction = true;
                                ViewAnimator.animate(newFriendViewHolder.mLlAddFriend).duration(100)
                                        .scale(0.9F, 1).onStop(new AnimationListener.Stop() {
                                    @Override
                                    public void onStop() {
                                        // Started only when the 100 ms scale-back animation ends,
                                        // so the press effect is seen first.
                                        mContext.startActivity(new Intent(mContext, SearchUserActivity.class));
                                    }
                                }).start();
                                break;
                            default:
                                break;
                        }
                        return isFunction;
                    }
                });

                break;
            case VIEW_TYPE_MESSAGE:
                final MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
                // Shifted by one for the header; position 3, for example, shows
                // mRecentList.get(2).
                final RecentContactModel recentContactModel = mRecentList.get(position - 1);
                GlideUtil.loadImage(mContext, recentContactModel.getAvatar(), messageViewHolder.mIvAvatar);
                GlideUtil.loadMessageAvatar(mContext, recentContactModel.getBackground(), messageViewHolder.mIvBackground);

                //如果是新消息 显示标识
                if (recentContactModel.isNewMessage()) {
                    messageViewHolder.mIvNewMessageMark.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the mark's space, so the row layout stays
                    // the same for read and unread conversations.
                    messageViewHolder.mIvNewMessageMark.setVisibility(View.INVISIBLE);
                }
                messageViewHolder.mTvName.setText(recentContactModel.getName());
                //添加回话的点击事件
                messageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From Lollipop on, the avatar is passed as a shared element named avatar,
                        // which requires mContext to be an Activity since it is cast here; older
                        // versions start the same intent without a transition.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mContext.startActivity(
                                    NewChatActivity.buildIntent(
                                            mContext,
                                            recentContactModel.getId(),
                                            recentContactModel.getAvatar(),
                                            recentContactModel.getBackground(),
                                            recentContactModel.getName()),

                                    ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, messageViewHolder.mIvAvatar, "avatar")
                                            .toBundle()
                            );
                        } else {
                            mContext.startActivity(
                                    NewChatActivity.buildIntent(
                                            mContext,
                                            recentContactModel.getId(),
                                            recentContactModel.getAvatar(),
                                            recentContactModel.getBackground(),
                                            recentContactModel.getName()));
                        }
                    }
                });
                messageViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so no click fires after it.
                        NormalAlertDialog dialog = new NormalAlertDialog.Builder(mContext)
                                .setTitleVisible(false).setContentText("确定要删除吗？")
                                .setContentTextColor(R.color.black_light).setLeftButtonText("取消")
                                .setLeftButtonTextColor(R.color.gray).setRightButtonText("确定")
                                .setRightButtonTextColor(R.color.black_light)
                                .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                                    @Override
                                    public void clickLeftButton(NormalAlertDialog dialog, View view) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void clickRightButton(NormalAlertDialog dialog, View view) {
                                        // Deletes every stored chat message whose UserId equals
                                        // this contact's id, then the recent-contact row with that
                                        // id; executeDeleteWithoutDetachingEntities runs the
                                        // delete in the database without evicting matching
                                        // entities from greenDAO's identity scope.
                                        FaceLinkApplication.getInstance().getChatMessageDao().queryBuilder().where(ChatMessageDao.Properties.UserId.eq(recentContactModel.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                        FaceLinkApplication.getInstance().getRecentContactModelDao().queryBuilder().where(RecentContactModelDao.Properties.Id.eq(recentContactModel.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                        // The adapter leaves mRecentList unchanged here, so the
                                        // row disappears only when setMessageData is called again
                                        // with fresh data.
                                        EventBus.getDefault().post(new NewChatMessageEvent());
                                        dialog.dismiss();
                                    }
                                }).build();
                        dialog.show();
                        return true;
                    }
                });

                break;

        }

    }

    @Override
    public int getItemCount() {

        // One extra item for the header, present even with no conversations.
        return mRecentList.size() + 1;
    }

    public void setMessageData(List<RecentContactModel> models) {
        // The models are copied into the adapter's own list, so later changes to the caller's list
        // do not affect it; the header row is redrawn too.
        mRecentList.clear();
        mRecentList.addAll(models);

        notifyDataSetChanged();
    }

    public void setNewFriendsData(ArrayList<HasNewFriendResponse.RecommendFriendBean> newFriendsData) {
        // Keeps the caller's list itself rather than a copy and redraws only the header row.
        mNewFriendsData = newFriendsData;
        notifyItemChanged(0);
    }

    public void deleteNewFriendData(HasNewFriendResponse.RecommendFriendBean data) {
        // Requires setNewFriendsData to have been given a non-null list; only the first entry with
        // a matching friend id is removed.
        for (int i = 0; i < mNewFriendsData.size(); i++) {
            HasNewFriendResponse.RecommendFriendBean recommendFriendBean = mNewFriendsData.get(i);
            if (recommendFriendBean.getFriend_id() == data.getFriend_id()) {
                mNewFriendsData.remove(i);
                break;
            }
        }
        notifyItemChanged(0);
    }


    /**
     * onCreateViewHolder resizes these views right after ButterKnife fills them.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_background)
        RoundedImageView mIvBackground;
        @Bind(R.id.iv_avatar)
        RoundedImageView mIvAvatar;
        @Bind(R.id.iv_new_message_mark)
        ImageView mIvNewMessageMark;
        @Bind(R.id.tv_name)
        TextView mTvName;

        MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each header holder owns its own NewFriendAdapter, which onBindViewHolder refills with
     * mNewFriendsData.
     */
    static class NewFriendViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.recyclerview)
        RecyclerView mRecyclerView;
        @Bind(R.id.ll_add_friend)
        LinearLayout mLlAddFriend;
        NewFriendAdapter mNewFriendAdapter;

        public NewFriendViewHolder(View view, Context context, NewFriendAdapter.OnItemClickListener onItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            mNewFriendAdapter = new NewFriendAdapter(context);
            mNewFriendAdapter.setOnItemClickListener(onItemClickListener);
            mRecyclerView.setAdapter(mNewFriendAdapter);
            // With nested scrolling off, this horizontal list does not dispatch its scrolls to the
            // outer list.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(0, 0, DisplayUtils.dip2px(FaceLinkApplication.getInstance(), 10), 0));
            //取消变更动画
            mRecyclerView.getItemAnimator().setChangeDuration(0);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    public interface NullDataListener {
        void onDataNull();
    }
}
