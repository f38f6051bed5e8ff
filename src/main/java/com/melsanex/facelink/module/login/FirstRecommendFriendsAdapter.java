/*
 * Adapter for recommended-friend cards, each with an avatar, name, location, four front action
 * icons and a flippable back. setRecommandFriendList replaces the whole list and refreshes the
 * view. On bind, the "more" icon is hidden and each of the four action icons forwards a click to
 * the one ButtonClickListener, with a CLICK_EVENT_ code and the row's item. Clicks made before a
 * listener is set are dropped.
 */
package com.melsanex.facelink.module.login;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.FirstRecommendResponse;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.ArrayList;
import java.util.List;

public class FirstRecommendFriendsAdapter extends RecyclerView.Adapter<FirstRecommendFriendsAdapter.RecommendFriendHolder> {

    /**
     * Codes passed to ButtonClickListener.onClick; bind sends only ADD_FRIEND, LIKE, SEARCH and
     * THUMB, since the "more" icon is hidden on every row.
     */
    public static final int CLICK_EVENT_MORE = 0;
    public static final int CLICK_EVENT_ADD_FRIEND = 1;
    public static final int CLICK_EVENT_LIKE = 2;
    public static final int CLICK_EVENT_SEARCH = 3;
    public static final int CLICK_EVENT_THUMB = 4;

    /**
     * Backing list for the cards; only setRecommandFriendList replaces its contents.
     */
    private ArrayList<FirstRecommendResponse.BodyBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Single receiver for all icon clicks; null until setButtonClickListener is called.
     */
    private ButtonClickListener mListener;

    public FirstRecommendFriendsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecommendFriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_friend, parent, false);
        RecommendFriendHolder vh = new RecommendFriendHolder(view);
        return vh;
    }

    /**
     * The item is captured as final so each listener reports the bean of the row it was bound to;
     * rebinding a recycled holder replaces all four listeners.
     */
    @Override
    public void onBindViewHolder(final RecommendFriendHolder holder, int position) {
        final FirstRecommendResponse.BodyBean temp = mList.get(position);
        // Hidden on every bind, so a recycled holder never shows the "more" icon.
        holder.mIvMore.setVisibility(View.GONE);
        holder.mIvAddFriendFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, not at bind time, so a listener set
                // later still receives clicks on rows already bound.
                if (mListener != null) {
                    mListener.onClick(CLICK_EVENT_ADD_FRIEND, temp);
                }
            }
        });
        holder.mIvLikeFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(CLICK_EVENT_LIKE, temp);
                }
            }
        });
        holder.mIvThumbFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(CLICK_EVENT_THUMB, temp);
                }
            }
        });
        holder.mIvSearchFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(CLICK_EVENT_SEARCH, temp);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



    public void followResult(long userId, int status) {
    }


    /**
     * Clears before adding, so each call replaces the list rather than appending, unlike the
     * hot-face adapter.
     */
    public void setRecommandFriendList(List<FirstRecommendResponse.BodyBean> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Holder whose fields are filled by ButterKnife.bind in the constructor, so every field is set
     * before onBindViewHolder uses it.
     */
    static class RecommendFriendHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_more)
        ImageView mIvMore;
        @Bind(R.id.iv_avatar)
        RoundedImageView mIvAvatar;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_location)
        TextView mTvLocation;
        @Bind(R.id.iv_add_friend_front)
        ImageView mIvAddFriendFront;
        @Bind(R.id.iv_like_front)
        ImageView mIvLikeFront;
        @Bind(R.id.iv_search_front)
        ImageView mIvSearchFront;
        @Bind(R.id.iv_thumb_front)
        ImageView mIvThumbFront;
        @Bind(R.id.ll_recommend_friend_front)
        View mFrontView;
        @Bind(R.id.ll_recommend_friend_back)
        View mBackView;
        @Bind(R.id.iv_photo_back)
        ImageView mIvPhoto;
        @Bind(R.id.easyFlipView)
        EasyFlipView mEasyFlipView;

        RecommendFriendHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Replaces any earlier listener; passing null makes later icon clicks do nothing.
     */
    public void setButtonClickListener(ButtonClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the CLICK_EVENT_ code of the tapped icon together with the row's item.
     */
    interface ButtonClickListener {
        void onClick(int clickEvent, FirstRecommendResponse.BodyBean item);
    }
}
