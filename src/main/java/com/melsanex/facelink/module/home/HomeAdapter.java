/*
 * Feeds a two-column staggered photo grid from a list of recommended photos, optionally led by one
 * full-width ad row. While showAD is set, adapter position 0 is the ad and every photo sits at its
 * data index plus one; getItemViewType, getItemCount, onBindViewHolder, unlockPhoto and the item
 * click all apply that offset. Photo cells are sized to half the usable width at the photo's own
 * aspect ratio, and show either a lock overlay or the preview depending on the lock flag. Clicks
 * reach OnItemClickListener as data indexes.
 */
package com.melsanex.facelink.module.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.RecommendPhotoModel;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_AD = 0;
    private static final int TYPE_PHOTO = 1;

    OnItemClickListener mClickListener;
    ArrayList<RecommendPhotoModel.BodyBean> mDataList = new ArrayList<>();
    Context mContext;
    /**
     * Ad image to load and address to open; setADInfo sets both together, and they are read only
     * when the ad row is bound or clicked.
     */
    private String ADUrl, ADImage;
    private boolean showAD = false;
    private final int screenWidth;

    public boolean isShowAD() {
        return showAD;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Full span only applies when the row sits in a StaggeredGridLayoutManager, so rows under
        // other layout managers are left untouched.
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

    protected void handleLayoutIfStaggeredGridLayout(RecyclerView.ViewHolder holder,
                                                     int position) {
        // the ad item spans both columns
        if (position == 0 && showAD) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams)
                    holder.itemView.getLayoutParams();
            p.setFullSpan(true);
        }

    }

    public ArrayList<RecommendPhotoModel.BodyBean> getDataList() {
        return mDataList;
    }

    public HomeAdapter(Context context) {
        mContext = context;
        // The context is cast to Activity to measure the screen, so constructing this with a
        // non-Activity context throws ClassCastException.
        screenWidth = DisplayUtils.getWidthPx((Activity) mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new ADViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ad, parent, false));
        } else
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recommend, parent, false));
    }

    /**
     * Toggling this shifts every photo's adapter position by one and changes getItemCount; no
     * change notification is sent here.
     */
    public void setShowAD(boolean showAD) {
        this.showAD = showAD;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_AD:
                ADViewHolder viewHolder = (ADViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.mIvAD.getLayoutParams();
                // The ad spans the full screen width minus 8dp and 2dp on each side, and its
                // height keeps a 150:750 ratio; a width of 1000px gives a height of 200px.
                layoutParams.width = DisplayUtils.getScreenWidth() - DisplayUtils.dip2px
                        (mContext, 8) * 2 - DisplayUtils.dip2px(mContext, 2) * 2;
                layoutParams.height = (int) (layoutParams.width * 1.0 * 150 / 750);
                GlideUtil.loadImage(mContext, ADImage, viewHolder.mIvAD);
                viewHolder.mIvAD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri;
                        if (ADUrl.startsWith("http")) {
                            uri = Uri.parse(ADUrl);
                        } else
                            uri = Uri.parse("http://" + ADUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case TYPE_PHOTO:
                final ViewHolder holder1 = (ViewHolder) holder;
                // Adapter positions map to data indexes by removing the ad slot; with the ad
                // shown, adapter position 3 reads mDataList index 2.
                RecommendPhotoModel.BodyBean temp = mDataList.get(position - (showAD ? 1 : 0));

                int pic_height = temp.getPic_height();
                int pic_width = temp.getPic_width();

                setImageSize(pic_width, pic_height, holder1.mIv);

                //0 无锁 1 有锁
                if (temp.getLock() == 1) {
                    // Locked photos load pic_url through the lock-image loader, show the lock
                    // overlay, hide the unlock badge, and show the view count only when it is
                    // above zero.
                    GlideUtil.loadLockImage(mContext, temp.getPic_url(), holder1.mIv);
                    holder1.mLlLock.setVisibility(View.VISIBLE);
                    holder1.mIvUnlock.setVisibility(View.INVISIBLE);

                    if (temp.getView_count() > 0) {
                        holder1.mTvViewCount.setText(temp.getView_count() + "");
                        holder1.mLlViewCount.setVisibility(View.VISIBLE);
                    } else {
                        holder1.mLlViewCount.setVisibility(View.GONE);
                    }

                } else {
                    holder1.mLlLock.setVisibility(View.INVISIBLE);

                    // Unlocked photos hide the overlay; the unlock badge appears only for type 1,
                    // and the preview URL is loaded instead of pic_url.
                    if (temp.getType() == 1) {
                        holder1.mIvUnlock.setVisibility(View.VISIBLE);
                    } else {
                        holder1.mIvUnlock.setVisibility(View.INVISIBLE);
                    }

                    GlideUtil.loadImageWithPlaceHolder(mContext, temp.getPreview_url(), holder1
                            .mIv);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClickListener != null) {
                            mClickListener.onItemClick(position - (showAD ? 1 : 0));
                        }
                    }
                });
                break;
        }


    }

    /**
     * Clears the lock flag of the photo at data index clickPosition and redraws its row at the
     * matching adapter position; -1 means no row was chosen, and nothing happens.
     */
    public void unlockPhoto(int clickPosition) {
        if (clickPosition != -1) {
            mDataList.get(clickPosition).setLock(0);
            notifyItemChanged((showAD ? 1 : 0) + clickPosition);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the ad, and only while showAD is set; every other position is a
        // photo.
        if (position == 0 && showAD) {
            return TYPE_AD;
        } else
            return TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        return (showAD ? 1 : 0) + mDataList.size();
    }

    public void addData(List<RecommendPhotoModel.BodyBean> data) {
        // Read before addAll so it is the first new adapter position; with the ad shown and 10
        // photos, 5 new photos are announced as inserted at positions 11 through 15.
        int startPosition = getItemCount();
        mDataList.addAll(data);
        notifyItemRangeInserted(startPosition, data.size());
    }

    public void setData(List<RecommendPhotoModel.BodyBean> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Removes only the first photo with this id and sends no notification; HomeFragment redraws
     * the list later in onResume.
     */
    public void removeItem(long photoId) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getPhoto_id() == photoId) {
                mDataList.remove(i);
                break;
            }
        }
    }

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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ADViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv)
        ImageView mIvAD;

        public ADViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setADInfo(String adImage, String adUrl) {
        this.ADImage = adImage;
        this.ADUrl = adUrl;
    }

    /**
     * The view gets half of the screen width left after 8dp on each side and four 2dp gaps, with
     * height taken from the photo's height-to-width ratio. If dip2px gives 24 and 6 on a 1080px
     * screen, 1080-48-24=1008, so a 600x900 photo gets 504x756. A width of zero makes the ratio
     * infinite or NaN, and the int cast then yields Integer.MAX_VALUE or 0.
     */
    public void setImageSize(int oldw, int oldh, View view) {
        float scale = oldh / (float) oldw;

        int dim = screenWidth - DisplayUtils.dip2px(mContext, 8) * 2 - DisplayUtils.dip2px(mContext, 2) * 4;
        int newWidth = (int) (dim / 2);
        view.getLayoutParams().width = newWidth;
        view.getLayoutParams().height = (int) (newWidth * scale);
    }
}
