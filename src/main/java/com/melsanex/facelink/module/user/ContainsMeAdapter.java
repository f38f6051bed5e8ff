/*
 * Holds a list of photo entries and draws each one as a square cell in a grid. An entry with lock
 * 1 gets the lock overlay and is loaded through loadLockImage. Otherwise the overlay is hidden,
 * and the unlock icon shows only when type is 1. The owner fills the list with setData (replace)
 * or addData (append) and flips one entry with unlockPhoto. Taps are passed to the registered
 * listener by position. Both getters return the live list, so edits made through them show on the
 * next bind.
 */
package com.melsanex.facelink.module.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.ContainsMeResponse;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ContainsMeAdapter extends RecyclerView.Adapter<ContainsMeAdapter.ViewHolder> {

    ArrayList<ContainsMeResponse.BodyBean> mList = new ArrayList<>();
    Context mContext;
    private OnItemClickListener mClickListener;
    /**
     * Side length in pixels of every square cell, computed once in the constructor from the screen
     * width.
     */
    private int itemWidth;

    public ContainsMeAdapter(Context context) {
        this.mContext = context;
        int itemDecorationTotalWidth = DisplayUtils.dip2px(mContext,2.0f) * 6;
        int recyclerViewPaddingWidth = DisplayUtils.dip2px(mContext,8.0f) * 2;
        // Removes six 2 dp gaps and two 8 dp paddings, then splits the rest three ways. For
        // example, on a 1080 px screen where dip2px gives 6 and 24: (1080 - 36 - 48) / 3 = 332 px.
        itemWidth = (DisplayUtils.getScreenWidth() - itemDecorationTotalWidth - recyclerViewPaddingWidth) / 3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Width and height are both forced to itemWidth on each bind so the cell stays square,
        // whatever size the layout declares.
        holder.mImageView.getLayoutParams().width = itemWidth;
        holder.mImageView.getLayoutParams().height = itemWidth;
        ContainsMeResponse.BodyBean temp = mList.get(position);
        // Each branch sets both overlays, because a recycled holder keeps the visibility left by
        // its previous item.
        if(temp.getLock() == 1) {//锁定状态的图片
            holder.mLlLock.setVisibility(View.VISIBLE);
            holder.mIvUnlock.setVisibility(View.INVISIBLE);
            GlideUtil.loadLockImage(mContext,temp.getPic_url(),holder.mImageView);
        }else {//非锁定状态的图片
            holder.mLlLock.setVisibility(View.INVISIBLE);
            if(temp.getType() == 1){
                holder.mIvUnlock.setVisibility(View.VISIBLE);
            }else {
                holder.mIvUnlock.setVisibility(View.INVISIBLE);
            }
            GlideUtil.loadImage(mContext,mList.get(position).getPic_url(),holder.mImageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener holds the position from this bind, and a new one replaces the old
                // on each bind.
                mClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public ArrayList<ContainsMeResponse.BodyBean> getDatalist() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public ArrayList<ContainsMeResponse.BodyBean> getDataList(){
        return mList;
    }

    public void unlockPhoto(int position){
        // Position must be inside the list. Setting lock to 0 and redrawing that single item moves
        // it to the unlocked branch in onBindViewHolder.
        this.mList.get(position).setLock(0);
        notifyItemChanged(position);
    }

    public void setData(List<ContainsMeResponse.BodyBean> data) {
        // The entries are copied into this adapter's own list, so later changes to the caller's
        // list do not alter it.
        this.mList.clear();
        this.mList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<ContainsMeResponse.BodyBean> data) {
        // The size is read before appending. For example, with 12 items and 6 added, the inserted
        // range starts at 12 with count 6.
        int startPosition = this.mList.size();
        this.mList.addAll(data);
        notifyItemRangeInserted(startPosition, data.size());
    }


    /**
     * Looks up the photo, lock overlay and unlock icon once per inflated cell.
     */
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

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

}
