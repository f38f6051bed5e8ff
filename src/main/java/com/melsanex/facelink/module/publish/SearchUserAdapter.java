/*
 * Feeds an adapter-backed list with user search results, inflating a shared friend-row layout per
 * user and filling in the user's name and avatar. setData replaces the results and addData appends
 * to them, each followed by a redraw.
 */
package com.melsanex.facelink.module.publish;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.SearchUserResponse;
import com.melsanex.facelink.network.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchUserAdapter extends BaseAdapter {
    ArrayList<SearchUserResponse.BodyBean> mList = new ArrayList<>();
    AddButtonClickListener mListener;
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SearchUserResponse.BodyBean getItem(int position) {
        return mList.get(position);
    }

    /**
     * The row id is the user's id rather than the position.
     */
    @Override
    public long getItemId(int position) {
        return mList.get(position).getUser_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in. A reused view is simply
        // refilled below.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_friend,parent,false);
        }
        // The similarity and add views of the shared row layout are hidden on every call,
        // including for recycled rows, because this list shows neither.
        convertView.findViewById(R.id.tv_similarity).setVisibility(View.GONE);
        SearchUserResponse.BodyBean temp = mList.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
        convertView.findViewById(R.id.tv_add).setVisibility(View.GONE);
        tvName.setText(temp.getUser_name());
        GlideUtil.loadImage(parent.getContext(), temp.getUser_icon(), ivAvatar);
        return convertView;
    }

    /**
     * Clears before adding, so the list shows only the latest results.
     */
    public void setData(List<SearchUserResponse.BodyBean> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Appends without clearing, so earlier results stay above the new ones.
     */
    public void addData(List<SearchUserResponse.BodyBean> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void setListener(AddButtonClickListener listener){
        this.mListener = listener;
    }

    /**
     * Receives a user's name, id and icon; setListener stores one in mListener.
     */
    public interface AddButtonClickListener{
        void onClick(String userName, long userId, String userIcon);
    }
}
