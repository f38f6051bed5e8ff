/*
 * Binds album folders into rows that show the folder name, its image count and the first image as
 * cover, with a mark on one selected row. The selected index lives here; setSelect moves it and
 * redraws, so exactly one row shows the mark while the index is within the list.
 */
package com.melsanex.facelink.module.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.AlbumFolderInfo;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Album list of SelectAlbumPopup: cover, folder name and image count; the chosen folder is marked.
 */
public class SelectAlbumAdapter extends BaseAdapter {

    private Context mContext;
    private List<AlbumFolderInfo> mList;
    /**
     * Folder 0, the folder of all images, is shown first, so it starts as the chosen one.
     */
    private int selectPosition = 0;

    /**
     * A null list gives a count of zero, so the list view asks for no rows.
     */
    public SelectAlbumAdapter(Context context, List<AlbumFolderInfo> list) {
        mContext = context;
        mList = list;
    }

    /**
     * A position outside the list leaves no row marked, since getView compares each row index
     * against it.
     */
    public void setSelect(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views cached in a ViewHolder tag once; a recycled
        // row reads them back instead of searching again.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_select_album, null);
            holder = new ViewHolder();
            holder.mIvCover = (ImageView) convertView.findViewById(R.id.iv_cover);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTvCount = (TextView) convertView.findViewById(R.id.tv_count);
            holder.mIvSelectState = (ImageView) convertView.findViewById(R.id.iv_select_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AlbumFolderInfo folder = mList.get(position);
        // A folder whose image list is null counts as 0 and gets no cover.
        int count = folder.getImageInfoList() == null ? 0 : folder.getImageInfoList().size();
        holder.mTvName.setText(folder.getFolderName());
        holder.mTvCount.setText(count + "张");
        // INVISIBLE rather than GONE keeps the row layout the same whether marked or not.
        holder.mIvSelectState.setVisibility(position == selectPosition ? View.VISIBLE : View.INVISIBLE);
        if (count > 0) {
            Glide.with(mContext).load(folder.getImageInfoList().get(0).getImageFile()).into(holder.mIvCover);
        } else {
            // Clearing the pending load and the drawable matters for recycled rows; otherwise an
            // empty folder keeps the cover of the folder that last used this view.
            Glide.clear(holder.mIvCover);
            holder.mIvCover.setImageDrawable(null);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView mIvCover;
        TextView mTvName;
        TextView mTvCount;
        ImageView mIvSelectState;
    }
}
