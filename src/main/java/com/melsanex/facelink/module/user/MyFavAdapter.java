/*
 * Feeds a grid of favourite pictures into a RecyclerView, with each cell a square image sized from
 * the screen width and loaded by URL through GlideUtil. A tap reports original(position) to the
 * registered OnItemClickListener. A long press opens a popup at the cell whose buttons report
 * original or delete for the same position. setFavData replaces the whole list, and addData
 * appends a page, each notifying the RecyclerView to match.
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
import com.melsanex.facelink.model.response.MyFavResult;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.widget.ButtonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MyFavAdapter extends RecyclerView.Adapter<MyFavAdapter.ViewHolder> {
    Context mContext;
    ArrayList<MyFavResult.BodyBean> mList = new ArrayList<>();
    private OnItemClickListener mClickListener;
    private int itemWidth;

    public MyFavAdapter(Context context) {
        this.mContext = context;
        //肖像图片的宽度
        itemWidth = (DisplayUtils.getScreenWidth() - (DisplayUtils.dip2px(mContext, 2.0F) * 6) - (DisplayUtils.dip2px(mContext, 8.0F) * 2)) / 3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Width and height are set on every bind so recycled cells stay square at itemWidth
        // whatever sizes the item layout declares.
        holder.mImageView.getLayoutParams().width = itemWidth;
        holder.mImageView.getLayoutParams().height = itemWidth;
        GlideUtil.loadImage(mContext, mList.get(position).getPic_url(), holder.mImageView);
        // setClickListener must be called before any tap or popup button, because mClickListener
        // is used without a null check. The reported position is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.original(position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int[] location = new int[2];
                // The cell's on-screen top-left corner places the popup over the pressed item with
                // NO_GRAVITY. Returning true consumes the long press so the plain click does not
                // also fire.
                v.getLocationOnScreen(location);
                new ButtonPopupWindow(mContext, itemWidth)
                        .setSize(itemWidth)
                        .init(true, false, "删除")
                        .setOnButtonClickListener(new ButtonPopupWindow.OnButtonClickListener() {
                            @Override
                            public void onOriginalClick() {
                                mClickListener.original(position);
                            }

                            @Override
                            public void onDeleteClick() {
                                mClickListener.delete(position);
                            }
                        })
                        .showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1]);
                return true;
            }
        });
    }

    public void setClickListener(OnItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addData(List<MyFavResult.BodyBean> body) {
        // The old size marks where the new items start. With 9 items and 6 added, positions 9 to
        // 14 are announced as inserted, so existing cells are not rebound.
        int i = mList.size();
        mList.addAll(body);
        notifyItemRangeInserted(i, body.size());
    }

    public void setFavData(List<MyFavResult.BodyBean> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_photo);
        }

    }

    public interface OnItemClickListener {
        void original(int position);

        void delete(int position);
    }
}
