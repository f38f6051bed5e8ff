/*
 * Shows a recycler list for choosing who can see a post. When hasFace is true, position 0 is a
 * header of radio buttons that records a release type, and every later position shows one friend
 * from mList with a tappable check icon. getItemCount, getItemViewType and onBindViewHolder all
 * shift friend positions by one when the header exists, so they must agree on that offset. The
 * caller fills the list with setData, then reads the choice back through getReleaseType and
 * getSelectFriend, which collects the per-friend select flags toggled by taps.
 */
package com.melsanex.facelink.module.publish;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.FriendListResponse;
import com.melsanex.facelink.network.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ReleaseRangeAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int TYPE_RANGE = 0;
    private final int TYPE_ITEM = 1;

    /**
     * Values written into type by the header's radio listener and handed out by getReleaseType.
     */
    public static final  int RELEASE_TYPE_PUBLIC = 0;
    public static final int RELEASE_TYPE_FRIENDS = 1;
    public static final int RELEASE_TYPE_EXCHANGE = 2;

    ArrayList<FriendListResponse.BodyBean> mList = new ArrayList<>();
    /**
     * Stays -1 until a header radio button is checked. Only that listener writes it, so with
     * hasFace false getReleaseType always returns -1.
     */
    private int type = -1;
    Context mContext;
    /**
     * Decides both whether a header row exists and the offset between adapter positions and mList
     * indices.
     */
    private final boolean hasFace;

    public ReleaseRangeAdapter(Context mContext, boolean hasFace) {
        this.mContext = mContext;
        this.hasFace = hasFace;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_RANGE:
                return new RangeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_release_range, parent, false));
            case TYPE_ITEM:
                return new FriendViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_release_range_friend_list, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_RANGE:
                RangeViewHolder rangeViewHolder = (RangeViewHolder) holder;
                // Each bind of the header installs a fresh listener. It only copies the checked
                // button into type, so the chosen value lives in the adapter rather than in the
                // view.
                rangeViewHolder.mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        switch (checkedId){
                            case R.id.rb_public:
                                type = RELEASE_TYPE_PUBLIC;
                                break;
                            case R.id.rb_friend:
                                type = RELEASE_TYPE_FRIENDS;
                                break;
                            case R.id.rb_exchange:
                                type = RELEASE_TYPE_EXCHANGE;
                                break;
                        }
                    }
                });
                break;
            case TYPE_ITEM:
                // With a header, adapter position 1 maps to mList index 0; without one, positions
                // and indices match. For example, with hasFace true, position 3 reads
                // mList.get(2).
                final FriendListResponse.BodyBean temp = mList.get(position - (hasFace ? 1 : 0));
                final FriendViewHolder friendViewHolder = (FriendViewHolder) holder;
                GlideUtil.loadImage(mContext, temp.getUser_icon(), friendViewHolder.mIvAvatar);

                friendViewHolder.mTvName.setText(temp.getUser_name());
                // The icon is set from the stored flag on every bind, so a recycled row never
                // keeps the previous friend's state.
                if (temp.isSelect()) {
                    friendViewHolder.mIvCheckState.setImageResource(R.mipmap.lan);
                } else {
                    friendViewHolder.mIvCheckState.setImageResource(R.mipmap.weigouxuan);
                }
                // The click flips the flag on the same bean object held in mList, so
                // getSelectFriend sees the change. It swaps the icon directly instead of rebinding
                // the row.
                friendViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(temp.isSelect()){
                            temp.setSelect(false);
                            friendViewHolder.mIvCheckState.setImageResource(R.mipmap.weigouxuan);
                        }else {
                            temp.setSelect(true);
                            friendViewHolder.mIvCheckState.setImageResource(R.mipmap.lan);
                        }

                    }
                });
                break;
        }
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate friends. notifyDataSetChanged
     * then redraws every row, header included.
     */
    public void setData(List<FriendListResponse.BodyBean> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0, and only when hasFace is true, is the header.
        if (position == 0 && hasFace) return TYPE_RANGE;
        return TYPE_ITEM;
    }


    @Override
    public int getItemCount() {
        // For example, 5 friends with hasFace gives 6 rows. With no friends and hasFace, only the
        // header shows.
        return mList.size() + (hasFace ? 1 : 0);
    }

    static class RangeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rb_public)
        RadioButton mRbPublic;
        @Bind(R.id.rb_friend)
        RadioButton mRbFriend;
        @Bind(R.id.rb_exchange)
        RadioButton mRbExchange;
        @Bind(R.id.rg)
        RadioGroup mRg;

        RangeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class FriendViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        RoundedImageView mIvAvatar;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.iv_check_state)
        ImageView mIvCheckState;

        FriendViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public int getReleaseType(){
        return type;
    }

    /**
     * Joins the friend_user_id of each selected friend in mList order with commas, then removes
     * the trailing comma. For example, selected ids 7 and 12 give "7,12"; with nothing selected
     * the builder stays empty and an empty string is returned.
     */
    public String getSelectFriend(){
        StringBuilder sb = new StringBuilder();
        for (FriendListResponse.BodyBean bodyBean: mList) {
            if(bodyBean.isSelect()){
                sb.append(bodyBean.getFriend_user_id()+",");
            }
        }
        if(sb.length()>0){
            sb.deleteCharAt(sb.length()-1);
        }
        return sb.toString();
    }
}
