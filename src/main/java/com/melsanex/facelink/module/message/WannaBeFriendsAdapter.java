/*
 * Supplies the horizontal card list of users who want to be friends. It keeps its own copy of the
 * rows, binds each one to an inflated item layout, and reports accept and more taps to a single
 * listener as a type code plus the row's friend id. The listener calls removeItem after the server
 * confirms, which drops the matching row with a removal animation.
 */
package com.melsanex.facelink.module.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.WannaBeFriendListResponse;
import com.melsanex.facelink.module.user.others.OthersHomeActivity;
import com.melsanex.facelink.network.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class WannaBeFriendsAdapter extends RecyclerView.Adapter<WannaBeFriendsAdapter.WannaBeFriendHolder> {

    /**
     * These are the type codes passed as the first argument of ButtonClickListener.onClick; the
     * row buttons send ACCEPT and MORE.
     */
    public static final int CLICK_EVENT_ACCEPT_FRIEND=1;
    public static final int CLICK_EVENT_MORE=2;
    public static final int CLICK_EVENT_IGNORE_FRIEND=0;
    /**
     * The list is never replaced, so setWannaBeFriendList copies the caller's data into it rather
     * than keeping the caller's list.
     */
    private ArrayList<WannaBeFriendListResponse.BodyBean> wannaBeFriendList=new ArrayList<>();
    private ButtonClickListener mListener;
    private Context mContext;

    static class WannaBeFriendHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_more)
        ImageView       mIvMore;
        @Bind(R.id.iv_avatar)
        RoundedImageView mIvAvatar;
        @Bind(R.id.tv_name)
        TextView        mTvName;
        @Bind(R.id.tv_location)
        TextView        mTvLocation;
        @Bind(R.id.iv_accept)
        ImageView       mIvAccept;
        @Bind(R.id.iv_home)
        ImageView    mIvHome;


        WannaBeFriendHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public WannaBeFriendsAdapter(Context context) {
        mContext=context;
    }

    @Override
    public WannaBeFriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wanna_be_friend,parent,false);
        return new WannaBeFriendHolder(view);
    }

    @Override
    public void onBindViewHolder(WannaBeFriendHolder holder, int position) {

        // Listeners are set again on every bind because holders are recycled. Each closure
        // captures the item at this position, so a tap reports the item that was shown at bind
        // time.
        final WannaBeFriendListResponse.BodyBean temp=wannaBeFriendList.get(position);

        GlideUtil.loadImage(mContext,temp.getUser_icon(),holder.mIvAvatar);
        holder.mTvName.setText(temp.getUser_name());
        holder.mTvLocation.setText("地区："+temp.getAround_site());
        holder.mIvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(OthersHomeActivity.buildIntent(mContext,temp.getUser_id()));
            }
        });

        holder.mIvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped silently while no listener is set.
                if (mListener!=null){
                    mListener.onClick(CLICK_EVENT_ACCEPT_FRIEND,temp.getFriend_id());
                }
            }
        });

        holder.mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.onClick(CLICK_EVENT_MORE,temp.getFriend_id());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return wannaBeFriendList.size();
    }

    /**
     * Replaces the whole contents and redraws every row. data must not be null, because addAll
     * would throw.
     */
    public void setWannaBeFriendList(List<WannaBeFriendListResponse.BodyBean> data){
        wannaBeFriendList.clear();
        wannaBeFriendList.addAll(data);
        notifyDataSetChanged();
    }

    public void setButtonClickListener(ButtonClickListener listener){
        mListener=listener;
    }

    interface ButtonClickListener{
        void onClick(int type,long id);
    }

    /**
     * Scans linearly by friend id, removes only the first match and then stops, so with ids [5, 7,
     * 7], removeItem(7) leaves [5, 7]. An id that is not present changes nothing and sends no
     * notification. notifyItemRemoved receives the index the row had before removal.
     */
    public void removeItem(long friend_id){
        for (int i = 0; i < wannaBeFriendList.size(); i++) {
            if (wannaBeFriendList.get(i).getFriend_id()==friend_id){
                wannaBeFriendList.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }
}
