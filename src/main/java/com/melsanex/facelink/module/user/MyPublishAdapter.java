/*
 * Turns a list of the user's released photos into square grid cells, three to a row, loading each
 * picture by URL and reporting taps by position to an OnItemClickListener. setData replaces the
 * rows, addData appends a page, and deleteItem drops a row by photo id.
 */
package com.melsanex.facelink.module.user;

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

public class MyPublishAdapter extends RecyclerView.Adapter<MyPublishAdapter.ViewHolder> {

    ArrayList<UserReleasePhotoResponse.BodyBean> mList = new ArrayList<>();
    Context mContext;

    /**
     * Cell side in pixels: screen width minus six 2dp gaps and two 8dp margins, split over three
     * columns. For example, 1080px wide with 2dp = 6px and 8dp = 24px gives (1080 - 36 - 48) / 3 =
     * 332.
     */
    private int itemWidth;
    private OnItemClickListener mClickListener;

    public MyPublishAdapter(Context context) {
        mContext = context;
        itemWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(mContext, 2) * 6 - DisplayUtils.dip2px(mContext, 8) * 2) / 3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The lock overlay is always hidden here, and the unlock icon shows only for rows of type
        // 1.
        holder.mLlLock.setVisibility(View.GONE);
        holder.mImageView.getLayoutParams().width = itemWidth;
        holder.mImageView.getLayoutParams().height = itemWidth;
        if (mList.get(position).getType() == 1) {
            holder.mIvUnlock.setVisibility(View.VISIBLE);
        } else {
            holder.mIvUnlock.setVisibility(View.GONE);
        }
        GlideUtil.loadImage(mContext, mList.get(position).getPic_url(), holder.mImageView);
        // The listener must be set before a cell is tapped, and the position passed is the one
        // this cell was bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onItemClick(position);
            }
        });
    }

    public void setClickListener(OnItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setData(List<UserReleasePhotoResponse.BodyBean> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<UserReleasePhotoResponse.BodyBean> data) {
        // Only the new range is announced; for example, 12 rows plus a page of 6 inserts positions
        // 12 to 17.
        int startPosition = mList.size();
        mList.addAll(data);
        notifyItemRangeInserted(startPosition, data.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public ImageView mIvUnlock;
        public View mLlLock;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_photo);
            mLlLock = (itemView.findViewById(R.id.ll_lock));
            mIvUnlock = (ImageView) itemView.findViewById(R.id.iv_unlock);

        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    /**
     * Removes only the first row with a matching photo id, and does nothing when none matches.
     */
    public void deleteItem(long photoId) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getPhoto_id() == photoId) {
                mList.remove(i);
                break;
            }
        }
    }

}
