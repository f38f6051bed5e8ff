/*
 * Shows recommended friends as flip cards: each row takes the name, area, avatar, back photo and
 * like and thumb states from one BodyBean, and each button tap goes to a single listener as an
 * event-type constant plus that bean. setRecommandFriendList replaces the whole list, while
 * likeResult, thumbUpResult and removeItem change only the entries whose recommend_record_id
 * matches and then notify the RecyclerView. Which side a card shows is kept on the bean as
 * backShow, so a recycled holder is turned to the side its new item last showed.
 */
package com.melsanex.facelink.module.message;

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
import com.melsanex.facelink.model.response.RecommandFriendResponse;
import com.melsanex.facelink.network.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐好友Adapter
 */
public class RecommendFriendsAdapter extends RecyclerView.Adapter<RecommendFriendsAdapter.RecommendFriendHolder> {

    /**
     * These codes are the eventType values passed to ButtonClickListener.onClick, telling the
     * listener which row button was tapped.
     */
    public static final int CLICK_EVENT_MORE = 0;//更多
    public static final int CLICK_EVENT_ADD_FRIEND = 1;//添加
    public static final int CLICK_EVENT_LIKE = 2;//喜欢
    public static final int CLICK_EVENT_SEARCH = 3;//搜索
    public static final int CLICK_EVENT_THUMB = 4;//点赞

    private Context mContext;
    /**
     * The adapter keeps its own list, but addAll copies only the references, so the beans are
     * shared with the caller and setters such as setBackShow change the caller's objects too.
     */
    private ArrayList<RecommandFriendResponse.BodyBean> mList = new ArrayList<>();
    /**
     * This may be null, and each click handler checks it before calling.
     */
    private ButtonClickListener mListener;

    public RecommendFriendsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecommendFriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_friend, parent, false);
        return new RecommendFriendHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final RecommendFriendHolder holder, int position) {
        // temp is final so the click listeners below capture this bean; rebinding the holder
        // replaces them with listeners for the new bean.
        final RecommandFriendResponse.BodyBean temp = mList.get(position);

        GlideUtil.loadImage(mContext, temp.getPic_url(), holder.mIvAvatar);
        GlideUtil.loadImage(mContext, temp.getSource_pic(), holder.mIvPhoto);

        // A recycled holder may still show the side left by its previous item, so it is flipped
        // only when that side differs from this item's saved backShow.
        if (holder.mEasyFlipView.isBackSide() != temp.isBackShow()) {
            holder.mEasyFlipView.flipTheView(false);
        }

        holder.mTvName.setText(temp.getUser_name());
        holder.mTvLocation.setText("地区：" + temp.getAround_site());

        // Any value other than 1 falls through to the normal icon.
        if (temp.getIs_fond() == 1) {//您是否已经喜欢此人 0:没有, 1:有
            holder.mIvLikeFront.setImageResource(R.mipmap.face_follow_press);
        } else {
            holder.mIvLikeFront.setImageResource(R.mipmap.face_follow_normal);
        }

        if (temp.getIs_like() == 1) {//您是否已经点赞 0:没有, 1:有
            holder.mIvThumbFront.setImageResource(R.mipmap.face_thumb_press);
        } else {
            holder.mIvThumbFront.setImageResource(R.mipmap.face_thumb_normal);
        }

        //连接好友
        holder.mIvAddFriendFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the bean, not the position, so it still has the right item
                // after earlier rows are removed.
                if (mListener != null) mListener.onClick(CLICK_EVENT_ADD_FRIEND, temp);
            }
        });

        //喜欢
        holder.mIvLikeFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onClick(CLICK_EVENT_LIKE, temp);
            }
        });

        //点赞
        holder.mIvThumbFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onClick(CLICK_EVENT_THUMB, temp);
            }
        });

        //更多
        holder.mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onClick(CLICK_EVENT_MORE, temp);
            }
        });

        //搜索
        holder.mIvSearchFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onClick(CLICK_EVENT_SEARCH, temp);
            }
        });

        //翻转
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The new side is saved before flipping: a card on its back side will show its
                // front, so backShow becomes false, and onBindViewHolder later restores that side.
                if (holder.mEasyFlipView.isBackSide()) {
                    temp.setBackShow(false);
                } else {
                    temp.setBackShow(true);
                }
                holder.mEasyFlipView.flipTheView();
            }
        });
    }

    /**
     * Removes every entry with this id. After each removal i is stepped back so the entry that
     * moved into slot i is checked too. For ids [5,5,7] and id 5, slot 0 is removed twice and [7]
     * is left.
     */
    public void removeItem(long id) {
        for (int i = 0; i < mList.size(); i++) {
            if (id == mList.get(i).getRecommend_record_id()) {
                mList.remove(i);
                notifyItemRemoved(i);
                i--;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * ButterKnife.bind in the constructor fills the fields below by their ids.
     */
    static class RecommendFriendHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ll_recommend_friend_back)
        View mBackView;
        @Bind(R.id.ll_recommend_friend_front)
        View mFrontView;
        @Bind(R.id.iv_like_front)
        ImageView mIvLikeFront;
        @Bind(R.id.iv_search_front)
        ImageView mIvSearchFront;
        @Bind(R.id.iv_thumb_front)
        ImageView mIvThumbFront;
        @Bind(R.id.iv_add_friend_front)
        ImageView mIvAddFriendFront;
        @Bind(R.id.tv_location)
        TextView mTvLocation;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.iv_avatar)
        RoundedImageView mIvAvatar;
        @Bind(R.id.iv_more)
        ImageView mIvMore;
        @Bind(R.id.easyFlipView)
        EasyFlipView mEasyFlipView;
        @Bind(R.id.iv_photo_back)
        ImageView mIvPhoto;

        RecommendFriendHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sets is_fond on every entry with this id and redraws those rows, so onBindViewHolder picks
     * the pressed icon only when status is 1.
     */
    public void likeResult(long recommend_record_id, int status) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getRecommend_record_id() == recommend_record_id) {
                mList.get(i).setIs_fond(status);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Works like likeResult but sets is_like, which chooses the thumb icon.
     */
    public void thumbUpResult(long recommend_record_id, int status) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getRecommend_record_id() == recommend_record_id) {
                mList.get(i).setIs_like(status);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * A single callback for all row buttons, where eventType is one of the CLICK_EVENT constants.
     */
    interface ButtonClickListener {
        void onClick(int eventType, RecommandFriendResponse.BodyBean item);
    }

    /**
     * Clears and refills the list, then redraws every row with notifyDataSetChanged.
     */
    public void setRecommandFriendList(List<RecommandFriendResponse.BodyBean> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        mListener = listener;
    }
}
