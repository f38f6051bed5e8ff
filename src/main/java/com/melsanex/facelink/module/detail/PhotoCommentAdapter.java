/*
 * Adapts a photo's faces, comments and browse history into rows of a RecyclerView, keeping each
 * kind in its own list. Each setter replaces its list or lists wholesale and then calls
 * notifyDataSetChanged. onCreateViewHolder maps four integer view types to four item layouts and
 * holder classes. Each holder pulls in its child views through ButterKnife in its constructor.
 * changeLikeState edits one face entry in place and refreshes only that row, and getFaceInfo reads
 * a face by the same index.
 */
package com.melsanex.facelink.module.detail;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.PhotoCommentModel;
import com.melsanex.facelink.model.response.PhotoDetailModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PhotoCommentAdapter extends RecyclerView.Adapter {
    /**
     * View type codes switched on in onCreateViewHolder; they must stay distinct so a holder built
     * for one layout is never handed a row of another.
     */
    private static final int TYPE_FACE = 0;
    private static final int TYPE_COMMENT_COUNT = 1;
    private static final int TYPE_COMMENT = 2;
    private static final int TYPE_BROWSE = 3;
    ArrayList<PhotoDetailModel.BodyBean.FaceListBean> mFaceList = new ArrayList<>();
    ArrayList<PhotoCommentModel.BodyBean> mCommentList = new ArrayList<>();
    ArrayList<PhotoDetailModel.BodyBean.BrowseListBean> mBrowseList = new ArrayList<>();
    /**
     * Formats as month/day then 24-hour hour:minute, with no year. SimpleDateFormat keeps internal
     * state, so this instance is fit for one thread only.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
    OnCommentClickListener mCommentClickListener;
    private Context mContext;
    private final FragmentManager fragmentManager;

    public PhotoCommentAdapter(Context context, FragmentManager fragmentManager, OnCommentClickListener onCommentClickListener) {
        this.mContext = context;
        this.fragmentManager = fragmentManager;
        mCommentClickListener = onCommentClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // holder starts null and is returned unchanged when viewType is none of the four TYPE_
        // codes.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_FACE:
                // attachToRoot is false, so parent only supplies layout params and the
                // RecyclerView attaches the view itself.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_detail_part_bottom_face, parent, false);
                holder = new FaceViewHolder(view);
                break;
            case TYPE_COMMENT_COUNT:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_detail_part_bottom_comment_title, parent, false);
                holder = new CommentCountViewHolder(view);
                break;
            case TYPE_COMMENT:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
                holder = new CommentViewHolder(view);
                break;
            case TYPE_BROWSE:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_browse_container, parent, false);
                holder = new BrowseViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
    }

    public void deleteComment(long commentId) {
        for (int i = 0; i < mCommentList.size(); i++) {
            PhotoCommentModel.BodyBean commentBean = mCommentList.get(i);
        }
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    //喜欢状态的改变
    public void changeLikeState(int position, boolean isLike) {
        // position indexes mFaceList directly, so it must be a face index; one outside the list
        // throws IndexOutOfBoundsException. Example: with like_count 5, isLike true sets the flag
        // to 1 and the count to 6, and false sets 0 and 4.
        PhotoDetailModel.BodyBean.FaceListBean faceItem = mFaceList.get(position);
        faceItem.setIsLike(isLike ? 1 : 0);
        if (isLike) {
            faceItem.setLike_count(faceItem.getLike_count() + 1);
        } else {
            faceItem.setLike_count(faceItem.getLike_count() - 1);
        }
        // Refreshes only this row instead of rebinding the whole list.
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_COMMENT;
    }

    public void setFaceList(PhotoDetailModel.BodyBean bodyBean) {
        // Both lists are cleared first, so a body whose browse_history or face_list is null leaves
        // that list empty rather than stale.
        mFaceList.clear();
        mBrowseList.clear();
        if (bodyBean.getBrowse_history() != null) {
            mBrowseList.addAll(bodyBean.getBrowse_history());
        }
        if (bodyBean.getFace_list() != null) {
            mFaceList.addAll(bodyBean.getFace_list());
        }
        notifyDataSetChanged();
    }

    public void setCommentList(List<PhotoCommentModel.BodyBean> body) {
        // body must be non-null, because addAll on null throws NullPointerException after the old
        // comments are already cleared.
        mCommentList.clear();
        mCommentList.addAll(body);
        notifyDataSetChanged();
    }

    /**
     * Uses the same index space as changeLikeState and returns the stored bean itself, so edits to
     * it change what the adapter holds.
     */
    public PhotoDetailModel.BodyBean.FaceListBean getFaceInfo(int position) {
        return mFaceList.get(position);
    }

    /**
     * Callback for a tapped comment; the caller supplies it through the constructor, and it is
     * kept in mCommentClickListener.
     */
    public interface OnCommentClickListener {
        void onCommentClick(PhotoCommentModel.BodyBean bean);
    }

    /**
     * mIvLike is bound from iv_follow, matching the lookup its binder performs.
     */
    public class FaceViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        public ImageView mIvAvatar;
        @Bind(R.id.iv_follow)
        public ImageView mIvLike;
        @Bind(R.id.tv_like_count)
        public TextView mTvLikeCount;

        public FaceViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets the fields once per inflated view; RecyclerView then
            // reuses them each time it recycles this holder.
            ButterKnife.bind(this,itemView);
        }
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        public TextView mTvName;
        @Bind(R.id.tv_content)
        public TextView mTvContent;
        @Bind(R.id.iv_avatar)
        public ImageView mIvAvatar;
        @Bind(R.id.tv_time)
        public TextView mTvTime;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class CommentCountViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_count)
        public TextView mTvCount;

        public CommentCountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The fields are package-private rather than public, which still lets the binder in this
     * package assign them directly.
     */
    static class BrowseViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_browse_count)
        TextView mTvBrowseCount;
        @Bind(R.id.ll_browse)
        LinearLayout mLlBrowse;

        BrowseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
