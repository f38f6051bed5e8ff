/*
 * Feeds a comment list to the screen. The first row shows the follower count and a six-column grid
 * of followers, and appears only when the follower list is non-empty. Every later row shows one
 * comment. setCommentList must be called before addComment or deleteComment, since it installs the
 * follower and comment lists that those methods read and change. Row taps and reply taps on a
 * comment go out through OnCommentClickListener, while taps on a commenter's name or avatar open
 * that user's home page directly.
 */
package com.melsanex.facelink.module.detail;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.PhotoCommentModel;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.utils.TimeUtil;
import com.melsanex.facelink.utils.UIHelper;
import com.melsanex.facelink.widget.SpacesItemDecoration;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class NewPhotoCommentAdapter extends RecyclerView.Adapter {
    Context mContext;
    /**
     * Row types: the follower row can only sit at position 0, and every other position is a
     * comment.
     */
    private static final int VIEW_TYPE_FOLLOW_LIST = 0;
    private static final int VIEW_TYPE_COMMENT = 1;
    /**
     * Kept for the follower and comment totals shown in the header rows. These totals come from
     * the response, not from the list sizes.
     */
    private PhotoCommentModel.BodyBean mCommentResponse;
    private List<PhotoCommentModel.BodyBean.FollowListBean> mFollow_list;
    OnCommentClickListener mCommentClickListener;
    private List<PhotoCommentModel.BodyBean.CommentListBean> mCommentList;
    private PhotoDetailModel.BodyBean mFaceInfo;


    /**
     * The listener is not null-checked, so a comment row tap or a reply tap calls it directly.
     */
    public NewPhotoCommentAdapter(Context context, OnCommentClickListener onCommentClickListener) {
        mContext = context;
        mCommentClickListener = onCommentClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_FOLLOW_LIST:
                holder = new FollowListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_detail_comment_follow, parent, false), mContext);
                break;
            case VIEW_TYPE_COMMENT:
                holder = new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_detail_comment, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on getItemViewType, so each cast below matches the holder that
        // onCreateViewHolder built for that type.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_FOLLOW_LIST:
                FollowListViewHolder followListViewHolder = (FollowListViewHolder) holder;
                // Appending an empty string turns the count into text. Passing the int alone would
                // be taken as a string resource ID.
                followListViewHolder.mTvFollowCount.setText(mCommentResponse.getFollow_count() + "");

                // The inner grid gets the list and the total count only when a follower list
                // exists.
                if (mFollow_list != null) {
                    followListViewHolder.mFollowAdapter.setData(mFollow_list);
                    followListViewHolder.mFollowAdapter.setFollowCount(mCommentResponse.getFollow_count());
                }
                break;
            case VIEW_TYPE_COMMENT:
                CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
                // Subtracts one for the follower row when it is shown. With 3 followers and 5
                // comments, position 1 maps to comment 0 and position 5 to comment 4. With no
                // followers, position n maps to comment n. Math.max keeps the index at zero or
                // above.
                final PhotoCommentModel.BodyBean.CommentListBean bodyBean = mCommentList.get(Math.max(0, position - (mFollow_list != null && mFollow_list.size() > 0 ? 1 : 0)));

                // Only the first comment row shows the comment total header. The other rows use
                // INVISIBLE, which hides the header but keeps its space in the layout.
                if (position == (mFollow_list != null && mFollow_list.size() > 0 ? 1 : 0)) {
                    commentViewHolder.mLlCommentCount.setVisibility(View.VISIBLE);
                    commentViewHolder.mTvCommentCount.setText(mCommentResponse.getComment_count() + "");
                } else
                    commentViewHolder.mLlCommentCount.setVisibility(View.INVISIBLE);

                // The reply action is hidden on the current user's own comments.
                if (UIHelper.isMy(bodyBean.getUser_id())) {
                    commentViewHolder.mTvReply.setVisibility(View.GONE);
                } else commentViewHolder.mTvReply.setVisibility(View.VISIBLE);
                // Listeners are set again on every bind because holders are recycled and must
                // capture the comment currently shown.
                commentViewHolder.mTvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.GoToOhtersHome(mContext, bodyBean.getUser_id());
                    }
                });
                commentViewHolder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.GoToOhtersHome(mContext, bodyBean.getUser_id());
                    }
                });
                commentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCommentClickListener.onCommentClick(bodyBean);
                    }
                });
                commentViewHolder.mTvName.setText(bodyBean.getUser_name());
                commentViewHolder.mTvReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCommentClickListener.reply(bodyBean);
                    }
                });
                // A comment that answers someone gets a prefix with that person's name. The
                // content is trimmed in both cases.
                if (!TextUtils.isEmpty(bodyBean.getParent_user_name()))
                    commentViewHolder.mTvComment.setText("回复 " + bodyBean.getParent_user_name() + ":" + bodyBean.getContent().trim());
                else
                    commentViewHolder.mTvComment.setText(bodyBean.getContent().trim());
                commentViewHolder.mTvTime.setText(TimeUtil.convertTime(bodyBean.getCreate_time()));

                GlideUtil.loadImage(mContext, bodyBean.getUser_icon(), commentViewHolder.mIvAvatar);
                break;
        }
    }

    /**
     * Removes only the first comment with a matching ID, then redraws the whole list. If no
     * comment matches, nothing changes.
     */
    public void deleteComment(long comment_id) {
        for (int i = 0; i < mCommentList.size(); i++) {
            PhotoCommentModel.BodyBean.CommentListBean commentListBean = mCommentList.get(i);
            if (commentListBean.getComment_id() == comment_id) {
                mCommentList.remove(i);
                notifyDataSetChanged();
                break;
            }

        }
    }

    public void setFaceInfo(PhotoDetailModel.BodyBean info) {
        mFaceInfo = info;
    }

    /**
     * Appends the next batch of comments to the existing list, so setCommentList must have run
     * first. The follower row and the totals are left as they were.
     */
    public void addComment(PhotoCommentModel.BodyBean data) {
        int size = mCommentList.size();

        mCommentList.addAll(data.getComment_list());
        notifyDataSetChanged();
    }

    static class FollowListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_follow_count)
        TextView mTvFollowCount;

        @Bind(R.id.rv_followList)
        RecyclerView mRvFollowList;
        CommentFollowAdapter mFollowAdapter;

        /**
         * Each follower row builds its own inner adapter once; later binds only swap its data.
         */
        FollowListViewHolder(View view, Context context) {
            super(view);
            ButterKnife.bind(this, view);
            mFollowAdapter = new CommentFollowAdapter(context);
            mRvFollowList.setAdapter(mFollowAdapter);
            mRvFollowList.addItemDecoration(new SpacesItemDecoration(0, 0, 0, 15));
            // Followers are laid out in six columns.
            mRvFollowList.setLayoutManager(new GridLayoutManager(null, 6));
        }
    }


    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_comment_count)
        TextView mTvCommentCount;

        @Bind(R.id.ll_comment_count)
        LinearLayout mLlCommentCount;

        @Bind(R.id.iv_avatar)
        RoundedImageView mIvAvatar;

        @Bind(R.id.tv_name)
        TextView mTvName;

        @Bind(R.id.tv_comment)
        TextView mTvComment;

        @Bind(R.id.tv_time)
        TextView mTvTime;

        @Bind(R.id.tv_reply)
        TextView mTvReply;

        CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public int getItemCount() {
        // A null comment list counts as zero, so the adapter can be attached before
        // setCommentList. The follower row adds one, so 3 followers and 5 comments give 6 rows.
        int size = mCommentList != null && !mCommentList.isEmpty() ? mCommentList.size() : 0;
        return size + (mFollow_list != null && !mFollow_list.isEmpty() ? 1 : 0);
    }

    /**
     * Counts comments only, leaving out the follower row that getItemCount includes.
     */
    public int getCommentCount() {
        return mCommentList != null && !mCommentList.isEmpty() ? mCommentList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the offset used in onBindViewHolder and getItemCount.
        return position == 0 && mFollow_list != null && mFollow_list.size() > 0 ? VIEW_TYPE_FOLLOW_LIST : VIEW_TYPE_COMMENT;
    }

    //第一次设置评论列表
    public void setCommentList(PhotoCommentModel.BodyBean commentResponse) {
        // Replaces any data shown before, including comments appended by addComment.
        mCommentResponse = commentResponse;
        mFollow_list = commentResponse.getFollow_list();
        mCommentList = commentResponse.getComment_list();
        notifyDataSetChanged();
    }

    /**
     * Callbacks for a tap on a comment row and a tap on its reply action. Each receives the
     * comment bound to that row.
     */
    public interface OnCommentClickListener {
        void onCommentClick(PhotoCommentModel.BodyBean.CommentListBean bodyBean);

        void reply(PhotoCommentModel.BodyBean.CommentListBean bodyBean);
    }
}
