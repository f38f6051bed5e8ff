/*
 * Backs the face-search user list with a growable list of result rows: setData replaces it and
 * addData appends, each then notifying the list to redraw. getView fills a recycled or newly
 * inflated row with name, avatar, optional similarity and a friend-state button whose taps reach
 * the listener set through setListener.
 */
package com.melsanex.facelink.module.message.friend_list.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.model.response.SearchUserResponse;
import com.melsanex.facelink.network.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchUserAdapter extends BaseAdapter {

    /**
     * Rows in display order; positions index straight into it.
     */
    ArrayList<SearchUserResponse.BodyBean> mList = new ArrayList<>();
    AddButtonClickListener mListener;

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Returns the user id rather than a row id; the activity uses it to open the tapped user's
     * home.
     */
    @Override
    public long getItemId(int position) {
        return mList.get(position).getUser_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list offers no recycled row to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_friend, parent, false);
        }
        final SearchUserResponse.BodyBean temp = mList.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
        final TextView add = (TextView) convertView.findViewById(R.id.tv_add);
        TextView similarity = (TextView) convertView.findViewById(R.id.tv_similarity);

        tvName.setText(temp.getUser_name());
        // Similarity is hidden when empty; otherwise it shows with a percent sign, e.g. 87 becomes
        // the label followed by 87%.
        if (TextUtils.isEmpty(temp.getSimilarity())) {
            similarity.setVisibility(View.GONE);
        } else {
            similarity.setVisibility(View.VISIBLE);
            similarity.setText("相似度： " + temp.getSimilarity() + "%");
        }
        GlideUtil.loadImage(parent.getContext(), temp.getUser_icon(), ivAvatar);
        // When logged in, the add button is hidden on the viewer's own row.
        if (FaceLinkApplication.isLogin()) {
            if (FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_id() == temp.getUser_id()) {
                add.setVisibility(View.GONE);
            }else{
                add.setVisibility(View.VISIBLE);
            }
        }
        // is_friend 1 shows the added label on a white background; any other value shows the add
        // label in orange.
        if (temp.getIs_friend() == 1) {
            add.setText("已添加");
            add.setBackgroundResource(R.drawable.bg_add_friend_white);
        } else {
            add.setText("添加");
            add.setBackgroundResource(R.drawable.bg_add_friend_orange);
        }
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-friends (is_friend 0) reach the listener; taps on an added user, or
                // with no listener set, do nothing.
                if (temp.getIs_friend() == 0 && mListener != null) {
                    mListener.onClick(temp.getUser_name(), temp.getUser_id(), temp.getUser_icon());
                }
            }
        });
        return convertView;
    }

    public void setData(List<SearchUserResponse.BodyBean> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<SearchUserResponse.BodyBean> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void setListener(AddButtonClickListener listener) {
        this.mListener = listener;
    }

    public interface AddButtonClickListener {
        void onClick(String userName, long userId, String avatar);
    }
}
