/*
 * Lists friends in a RecyclerView with sticky letter headers. The rows come from the constructor's
 * list through BaseAdapter. Each friend's sort letter does three jobs: its first character is the
 * header id, so neighbours with the same letter share one header; the header shows the whole
 * letter; and getPositionForSection searches it to jump to a section. Tapping a row opens
 * NewChatActivity for that friend.
 */
package com.melsanex.facelink.module.message.friend_list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.FriendListResponse;
import com.melsanex.facelink.module.message.chat.NewChatActivity;
import com.melsanex.facelink.module.message.friend_list.adapter.expand.StickyRecyclerHeadersAdapter;
import com.melsanex.facelink.network.GlideUtil;

import java.util.List;

/**
 * Friends already sorted by sort letter, grouped under sticky letter headers. A tap opens the chat
 * with that friend.
 */
public class FriendListAdapter extends BaseAdapter<FriendListResponse.BodyBean, FriendListAdapter.FriendViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private final Context mContext;

    public FriendListAdapter(Context context, List<FriendListResponse.BodyBean> data) {
        mContext = context;
        // Items are added here and no other method in this class adds or removes any; a null list
        // leaves the adapter empty.
        addAll(data);
    }

    /**
     * Returns the first position whose sort letter starts with section, or -1 when there is none.
     */
    public int getPositionForSection(int section) {
        // A linear scan that returns the first match, so it only lands on the start of a section
        // if the list is sorted by letter. For example, section 'B' (66) matches the first friend
        // whose letter begins with 'B'.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getSortLetter().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FriendViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bind_friend_list, parent, false));
    }

    @Override
    public void onBindViewHolder(FriendViewHolder holder, int position) {
        final FriendListResponse.BodyBean friend = getItem(position);
        holder.mTvName.setText(friend.getUser_name());
        GlideUtil.loadImage(mContext, friend.getUser_icon(), holder.mIvAvatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(NewChatActivity.buildIntent(mContext, friend.getFriend_user_id(),
                        friend.getUser_icon(), null, friend.getUser_name()));
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // The first character's code serves as the header id, so "A" gives 65, and consecutive
        // rows with equal ids are grouped under one header.
        return getItem(position).getSortLetter().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_list_header, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the header
        // view.
        return new RecyclerView.ViewHolder(view) {};
    }

    /**
     * The header layout's root must be a TextView, because the bind casts itemView to one.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getItem(position).getSortLetter());
    }

    public static class FriendViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvName;
        final ImageView mIvAvatar;

        FriendViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        }
    }
}
