/*
 * Binds a user's published photos to square grid cells, drawing a lock overlay or an unlock badge
 * for each item and passing taps by position to one listener. The fragment fills the list with
 * setData on refresh and appends pages with addData. It changes lock state through unlockPhoto, or
 * directly through getDataList, which returns the backing list itself.
 */
package com.melsanex.facelink.module.user.others;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.UserReleasePhotoResponse;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class OthersReleaseAdapter extends RecyclerView.Adapter<OthersReleaseAdapter.ViewHolder> {
    Context mContext;
    private int itemWidth;

    public OthersReleaseAdapter(Context context) {
        mContext = context;
        int width = DisplayUtils.getScreenWidth();
        // Screen width minus 2dp on both sides of each of three columns and 8dp on each edge,
        // split three ways with integer division. For example, 1080px at 3x density gives (1080 -
        // 36 - 48) / 3 = 332px.
        itemWidth = (width - DisplayUtils.dip2px(mContext, 2) * 3 * 2 - DisplayUtils.dip2px(mContext, 8) * 2) / 3;
    }

    /**
     * Backing list. Rows are addressed by their index in it, so positions used by the fragment and
     * photoIDs refer to this order.
     */
    ArrayList<UserReleasePhotoResponse.BodyBean> mList = new ArrayList<>();

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public View mLlLock;
        public ImageView mIvUnlock;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_photo);
            mLlLock = itemView.findViewById(R.id.ll_lock);
            mIvUnlock = (ImageView) itemView.findViewById(R.id.iv_unlock);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both layout sizes are set on every bind, so each cell is square whatever image is
        // loaded.
        holder.mImageView.getLayoutParams().width = itemWidth;
        holder.mImageView.getLayoutParams().height = itemWidth;
        UserReleasePhotoResponse.BodyBean temp = mList.get(position);
        // Both branches set both overlay views because holders are recycled. INVISIBLE keeps their
        // space in the layout. In the unlocked branch the badge shows only for type 1.
        if (temp.getLock() == 1) {
            holder.mLlLock.setVisibility(View.VISIBLE);
            holder.mIvUnlock.setVisibility(View.INVISIBLE);
           GlideUtil.loadLockImage(mContext,temp.getPic_url(),holder.mImageView);
        } else {
            holder.mLlLock.setVisibility(View.INVISIBLE);
            if (temp.getType() == 1) {
                holder.mIvUnlock.setVisibility(View.VISIBLE);
            } else {
                holder.mIvUnlock.setVisibility(View.INVISIBLE);
            }
            GlideUtil.loadImage(mContext,mList.get(position).getPic_url(),holder.mImageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. setClickListener must be called before
                // any cell is tapped.
                mClickListener.onItemClick(position);
            }
        });

    }

    /**
     * Clears the lock flag in the backing list and rebinds only that row.
     */
    public void unlockPhoto(int position) {
        mList.get(position).setLock(0);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public ArrayList<UserReleasePhotoResponse.BodyBean> getDataList() {
        return mList;
    }

    public void setData(List<UserReleasePhotoResponse.BodyBean> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<UserReleasePhotoResponse.BodyBean> data) {
        // Inserting at the old size keeps existing rows at their positions. For example, 30 rows
        // plus a page of 30 notifies the range 30 to 59.
        int startPosition = mList.size();
        mList.addAll(data);
        notifyItemRangeInserted(startPosition, data.size());
    }


    /**
     * Single listener, set by the fragment, that receives every cell tap.
     */
    private OnItemClickListener mClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }
}
