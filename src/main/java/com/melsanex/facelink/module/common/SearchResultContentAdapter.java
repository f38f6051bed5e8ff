/*
 * Shows recommended-photo entries as cards in a RecyclerView, each card half the screen width and
 * keeping the photo's aspect ratio. Callers fill mNormalList through setData, addData or clear,
 * and each of these notifies the RecyclerView. onBindViewHolder then switches each card between a
 * locked look and an unlocked look with a similarity badge and a face overlay. unlockPhoto clears
 * an entry's lock flag and rebinds that card. Item clicks are passed by position to the listener
 * set with setClickListener.
 */
package com.melsanex.facelink.module.common;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.RecommendPhotoModel;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.SpanUtils;
import com.melsanex.facelink.widget.SearchResultFaceLayout;
import com.melsanex.facelink.widget.SimilarityView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_PHOTO = 1;
    /**
     * TYPE_TITLE rows are the only ones given full span in a staggered grid.
     */
    public static final int TYPE_TITLE = 0;

    Context mContext;

    /**
     * Screen width in pixels, read once in the constructor and used by resize for every card.
     */
    private final int screenWidth;

    //所有推荐内容
    ArrayList<RecommendPhotoModel.BodyBean> mNormalList = new ArrayList<>();

    /**
     * Returns the live list rather than a copy, and changes made through it are not announced to
     * the RecyclerView.
     */
    public ArrayList<RecommendPhotoModel.BodyBean> getNormalList() {
        return mNormalList;
    }

    /**
     * Span is set when the holder attaches, and only if its item view carries
     * StaggeredGridLayoutManager layout params, so other layout managers are left untouched.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (isStaggeredGridLayout(holder)) {
            handleLayoutIfStaggeredGridLayout(holder, holder.getLayoutPosition());
        }
    }

    private boolean isStaggeredGridLayout(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            return true;
        }
        return false;
    }

    /**
     * Title rows span all columns and other rows take one column; since getItemViewType returns
     * TYPE_PHOTO, every card here gets setFullSpan(false).
     */
    protected void handleLayoutIfStaggeredGridLayout(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_TITLE) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            p.setFullSpan(true);
            return;
        }
        StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        p.setFullSpan(false);
    }

    /**
     * The context is cast to Activity to read the screen width, so passing any other Context
     * throws ClassCastException.
     */
    public SearchResultContentAdapter(Context context) {
        mContext = context;
        screenWidth=DisplayUtils.getWidthPx((Activity) mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_PHOTO inflates a holder; any other view type leaves this null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_PHOTO:
                viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_result, parent,false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_PHOTO:
                RecommendPhotoModel.BodyBean item = mNormalList.get(position);
                // Similarity label: the number in bold at size 12, a smaller "%" at size 6
                // followed by a line break, then the word 相似 at size 9.
                SpannableStringBuilder ssb =new SpannableStringBuilder().append(new SpanUtils().setFontSize(12,true).setBold()
                        .append(item.getSimilarity()+ "").create())
                        .append(new SpanUtils().append("%").setFontSize(6,true).appendLine().create())
                        .append(new SpanUtils().append("相似").setFontSize(9,true).create());
                ViewHolder viewHolder = (ViewHolder) holder;
                // The local names are swapped: oldw holds the picture height and oldh the width,
                // so resize(oldh, oldw) receives width then height in its own parameter order.
                int oldw = item.getPic_height();
                int oldh = item.getPic_width();
                resize(oldh,oldw,viewHolder.mIv);
                resize(oldh,oldw,viewHolder.mFaceLayout);
                // Ratio of displayed height to original picture height, e.g. 756 / 1200 = 0.63. It
                // is passed to mFaceLayout with the original size.
                float scaleSuccess = viewHolder.mIv.getLayoutParams().height * 1.0f / oldw;
                // A lock value of 1 shows the locked look: the lock overlay, no face boxes and no
                // similarity badge.
                if (item.getLock() == 1) {
                    //上锁
                    GlideUtil.loadLockImage(mContext, item.getPic_url(), viewHolder.mIv);
                    viewHolder.mLlLock.setVisibility(View.VISIBLE);
                    viewHolder.mIvUnlock.setVisibility(View.INVISIBLE);
                    viewHolder.mFaceLayout.setVisibility(View.GONE);
                    viewHolder.mFlSimilarity.setVisibility(View.GONE);
                    // The view count row appears only for a positive count.
                    if (item.getView_count() > 0) {
                        viewHolder.mTvViewCount.setText(item.getView_count() + "");
                        viewHolder.mLlViewCount.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mLlViewCount.setVisibility(View.GONE);
                    }
                } else {
                    // Every branch sets each view's visibility explicitly, because holders are
                    // recycled and would otherwise keep the previous item's state.
                    if (item.getFace_list() != null && !item.getFace_list().isEmpty()) {
                        viewHolder.mFaceLayout.setVisibility(View.VISIBLE);
                        viewHolder.mFaceLayout.setPhotoSizeInfo(oldh, oldw, scaleSuccess);
                        viewHolder.mFaceLayout.addFace(item.getFace_list());
                    } else {
                        viewHolder.mFaceLayout.setVisibility(View.GONE);
                    }
                    viewHolder.mLlLock.setVisibility(View.INVISIBLE);

                    // Type 1 entries show the unlock icon on an unlocked card.
                    if (item.getType() == 1) {
                        viewHolder.mIvUnlock.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mIvUnlock.setVisibility(View.INVISIBLE);
                    }
                    GlideUtil.loadImageWithPlaceHolder(mContext, item.getPic_url(), viewHolder.mIv);
                    viewHolder.mFlSimilarity.setVisibility(View.VISIBLE);
                    viewHolder.mSimilarityView.setSimilarity(item.getSimilarity());
                    viewHolder.mTvSimilarity .setText(ssb);
                }

                // The listener reports the position this holder was bound at.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onItemClick(position);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Setting lock to 0 and calling notifyItemChanged reruns onBindViewHolder, so the card
     * switches to the unlocked branch.
     */
    public void unlockPhoto(int position) {
        mNormalList.get(position).setLock(0);
        notifyItemChanged(position);
    }


    @Override
    public int getItemCount() {
        return mNormalList.size();
    }

    /**
     * Null or empty input is ignored; otherwise items are appended, e.g. 10 existing plus 5 new
     * gives notifyItemRangeInserted(10, 5).
     */
    public void addData(List<RecommendPhotoModel.BodyBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int lastPosition = getItemCount();
        mNormalList.addAll(data);
        notifyItemRangeInserted(lastPosition, data.size());
    }

    /**
     * Replaces the whole list; a null argument makes ArrayList.addAll throw NullPointerException
     * after the list has already been cleared.
     */
    public void setData(ArrayList<RecommendPhotoModel.BodyBean> data) {
        mNormalList.clear();
        mNormalList.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        return TYPE_PHOTO;
    }

    public void clear() {
        mNormalList.clear();
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    /**
     * Stays null until setClickListener is called, and clicks are ignored until then.
     */
    OnItemClickListener mClickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    public RecommendPhotoModel.BodyBean getItem(int position) {
        return mNormalList.get(position);
    }


    /**
     * The fields are filled by the generated ViewBinder during ButterKnife.bind, so their ids must
     * exist in item_search_result.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv)
        public ImageView mIv;
        @Bind(R.id.ll_lock)
        public View mLlLock;
        @Bind(R.id.iv_unlock)
        public ImageView mIvUnlock;
        @Bind(R.id.tv_view_count)
        public TextView mTvViewCount;
        @Bind(R.id.ll_view_count)
        LinearLayout mLlViewCount;
        @Bind(R.id.fl_similarity)
        FrameLayout mFlSimilarity;
        @Bind(R.id.tv_similarity)
        TextView mTvSimilarity;
        @Bind(R.id.view_similarity)
        SimilarityView mSimilarityView;
        @Bind(R.id.faceLayout)
        SearchResultFaceLayout mFaceLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The width is half the screen minus 36 px, and the height keeps the picture ratio. Example:
     * screen 1080, picture 800 wide and 1200 high gives width 504, scale 1.5 and height 756.
     */
    public void resize(int oldw, int oldh,View view) {

        float scaleSize = oldh * 1.0f / oldw;
        int width = screenWidth / 2 - 36;
        view.getLayoutParams().width = width;
        view.getLayoutParams().height = (int) (width * scaleSize);

    }




}
