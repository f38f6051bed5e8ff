/*
 * Supplies the photo grid with the images of one album folder and keeps track of a single selected
 * photo. Each cell is a square sized from the screen width and loaded with Glide. The selection is
 * kept both as lastSelectPosition and as a flag on each ImageInfo. getView redraws the check icon
 * from that flag, so recycled cells show the right icon. The icon view of the selected cell is
 * also kept, so a click can update it directly.
 */
package com.melsanex.facelink.module.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.ImageInfo;
import com.melsanex.facelink.utils.DisplayUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择的Adapter
 */
public class SelectPhotoAdapter extends BaseAdapter {
    /**
     * setData replaces this list's contents. The list object itself is never swapped for another.
     */
    ArrayList<ImageInfo> mList = new ArrayList<>();
    Context mContext;
    /**
     * GridView中显示的Item的宽
     */
    private int itemWidth;

    /**
     * 构造函数
     */
    public SelectPhotoAdapter(Context context) {
        mContext = context;
        int screenWidth = DisplayUtils.getScreenWidth();
        // The horizontal margins are subtracted before dividing by three. On a 1080 px wide screen
        // this gives (1080 - 64 - 32) / 3 = 328.
        itemWidth = (screenWidth - 32 * 2 - 16 * 2) / 3;
    }

    /**
     * 记录上一个点击选中的Item
     */
    private int lastSelectPosition = -1;

    /**
     * 记录上一个Item选择图标
     */
    private ImageView mIvLastSelectState;

    public int getLastSelectPosition() {
        return lastSelectPosition;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_select_photo, null);
            //格子间距
            final int gridViewSpacing = DisplayUtils.dip2px(parent.getContext(), 6);
            // GridView一行的数量
            final int spanCount = 3;
            //格子的边长
            final int edgeLength = (DisplayUtils.getScreenWidth() - (spanCount - 1) * gridViewSpacing) / spanCount;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(edgeLength, edgeLength);
            convertView.setLayoutParams(params);

            holder.albumItem = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.mIvSelectState = (ImageView) convertView.findViewById(R.id.iv_select_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            //reused cell gets the default state
            resetConvertView(holder);
        }

        ImageInfo imageInfo = mList.get(position);
        if (imageInfo.isSelected()) {
            holder.mIvSelectState.setImageResource(R.mipmap.image_select_true);
        }
        Glide.with(mContext).load(imageInfo.getImageFile()).into(holder.albumItem);
        return convertView;
    }

    /**
     * convertView是列表复用的，这里重置其状态，以免图标错乱
     */
    private void resetConvertView(ViewHolder holder) {
        holder.mIvSelectState.setImageResource(R.mipmap.image_select_false);
    }

    /**
     * There are three cases: clicking the selected cell clears it; clicking another cell moves the
     * selection; with nothing selected, the clicked cell becomes selected. Example: selecting 2
     * and then clicking 5 clears item 2's flag and icon, sets item 5's flag, and makes 5 the last
     * selected position.
     */
    public void onClick(int position, View view) {
        if (lastSelectPosition != -1) {
            if (lastSelectPosition == position) {
                lastSelectPosition = -1;
                mIvLastSelectState = null;
                mList.get(position).setIsSelected(false);
                ((ImageView) view.findViewById(R.id.iv_select_state)).setImageResource(R.mipmap.image_select_false);
            } else {
                mList.get(lastSelectPosition).setIsSelected(false);
                // This is only reached when lastSelectPosition is not -1, and every path that sets
                // it also sets this icon view.
                mIvLastSelectState.setImageResource(R.mipmap.image_select_false);
                mIvLastSelectState = ((ImageView) view.findViewById(R.id.iv_select_state));
                mList.get(position).setIsSelected(true);
                ((ImageView) view.findViewById(R.id.iv_select_state)).setImageResource(R.mipmap.image_select_true);
                lastSelectPosition = position;
                // The redraw rebuilds every visible cell from the ImageInfo flags.
                notifyDataSetChanged();
            }
        } else {
            lastSelectPosition = position;
            mIvLastSelectState = ((ImageView) view.findViewById(R.id.iv_select_state));
            mList.get(position).setIsSelected(true);
            ((ImageView) view.findViewById(R.id.iv_select_state)).setImageResource(R.mipmap.image_select_true);
        }
    }

    public ImageInfo getSelectPhoto() {
        return lastSelectPosition == -1 ? null : mList.get(lastSelectPosition);
    }

    private static class ViewHolder {
        ImageView albumItem;
        ImageView mIvSelectState;
    }

    public void setData(List<ImageInfo> data) {
        // The old item's flag is cleared before the list is emptied. The ImageInfo objects live on
        // in the album data, and an old flag would otherwise show a check mark when that folder is
        // opened again.
        if (lastSelectPosition != -1) {
            mList.get(lastSelectPosition).setIsSelected(false);
        }
        // mIvLastSelectState is not cleared here. With the position back at -1, the next onClick
        // takes the branch that overwrites it.
        lastSelectPosition = -1;
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }
}
