/*
 * Adapter for the user's followed faces grid. It holds a list of MyFocusFaceResponse.BodyBean,
 * sizes each cell to a square a third of the usable screen width, loads the face picture, and
 * reports taps and long-press actions to an OnItemClickListener by position. setData replaces the
 * list and addData appends with a range-insert notification. A long press on a face whose source
 * is 0 opens a ButtonPopupWindow over the cell with delete and original actions; other sources get
 * a toast.
 */
package com.melsanex.facelink.module.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.MyFocusFaceResponse;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.widget.ButtonPopupWindow;
import com.melsanex.facelink.widget.FaceMaskView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我盯的 Face Adapter
 *
 */
public class MyFollowFaceAdapter extends RecyclerView.Adapter<MyFollowFaceAdapter.ViewHolder> {

    Context mContext;
    ArrayList<MyFocusFaceResponse.BodyBean> mList = new ArrayList<>();
    private OnItemClickListener mClickListener;
    private int itemWidth;

    public MyFollowFaceAdapter(Context context) {
        mContext = context;
        // Subtracts 2dp spacing for 3 columns on both sides and 8dp twice, then divides by 3. For
        // a 1080px screen at density 3: 2dp is 6px, times 6 gives 36; 8dp is 24px, times 2 gives
        // 48; (1080 - 36 - 48) / 3 = 332px per cell.
        itemWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(mContext, 2) * 3 * 2 - DisplayUtils.dip2px(mContext, 8) * 2) / 3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Size and visibility are reset on every bind because holders are recycled. The lock and
        // unlock indicators from item_grid are always hidden here.
        holder.mImageView.getLayoutParams().width = itemWidth;
        holder.mImageView.getLayoutParams().height = itemWidth;
        holder.mLlLock.setVisibility(View.INVISIBLE);
        holder.mIvUnlock.setVisibility(View.INVISIBLE);
        GlideUtil.loadImage(mContext, mList.get(position).getPic_url(), holder.mImageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, not the holder's current adapter
                // position.
                mClickListener.search(position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 只有来源为0的FACE可以取消盯或查看原图
                if (mList.get(position).getSource() != 0) {
                    ToastUtil.showToast("该FACE不可取消盯或查看原图");
                    return true;
                }
                // The popup is placed at the cell's top-left screen coordinates. With NO_GRAVITY,
                // x and y are taken as absolute.
                int[] loc = new int[2];
                v.getLocationOnScreen(loc);
                ButtonPopupWindow popupWindow = new ButtonPopupWindow(mContext, itemWidth);
                popupWindow.setSize(itemWidth).init(true, true, "取消\n盯TA").setOnButtonClickListener(new ButtonPopupWindow.OnButtonClickListener() {
                    @Override
                    public void onDeleteClick() {
                        mClickListener.delete(position);
                    }

                    @Override
                    public void onOriginalClick() {
                        mClickListener.original(position);
                    }
                }).showAtLocation(v, Gravity.NO_GRAVITY, loc[0], loc[1]);
                // Returning true consumes the long press, so a normal click does not also fire.
                return true;
            }
        });

    }

    public MyFocusFaceResponse.BodyBean getItem(int position) {
        return mList.get(position);
    }




    public void setClickListener(OnItemClickListener clickListener) {
        mClickListener = clickListener;
    }


    /**
     * Returns the face's obj_id, which is separate from the photo_id returned by getPhotoId.
     */
    @Override
    public long getItemId(int i) {
        return mList.get(i).getObj_id();
    }

    public long getPhotoId(int i) {
        return mList.get(i).getPhoto_id();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Only the new range is announced. For example, with 12 items, adding 12 notifies an insert at
     * 12 with a count of 12, so the existing cells are not rebound.
     */
    public void addData(List<MyFocusFaceResponse.BodyBean> body) {
        int startPosition = mList.size();
        mList.addAll(body);
        notifyItemRangeInserted(startPosition, body.size());
    }

    /**
     * Replaces the whole list and rebinds every cell.
     */
    public void setData(List<MyFocusFaceResponse.BodyBean> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * search is called on a tap; original and delete come from the long-press popup, and only for
     * source 0 faces.
     */
    public interface OnItemClickListener {
        void search(int position);

        void original(int position);

        void delete(int position);

    }

    /**
     * Looks up the cell's views once per inflated item so onBindViewHolder can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public FaceMaskView mFaceMaskView;
        public View mLlLock;
        public ImageView mIvUnlock;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_photo);
            mLlLock = itemView.findViewById(R.id.ll_lock);
            mIvUnlock = (ImageView) itemView.findViewById(R.id.iv_unlock);
            mFaceMaskView = (FaceMaskView) itemView.findViewById(R.id.face_mask);
        }
    }


}
