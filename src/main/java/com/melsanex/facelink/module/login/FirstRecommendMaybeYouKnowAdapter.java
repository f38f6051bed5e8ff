/*
 * Shows up to seven suggested faces the user may know, each with an avatar and a follow toggle.
 * onBindViewHolder draws the follow state from the model's isFollow value, where 1 means followed
 * and any other value is shown as not followed. When clicks are enabled, tapping the icon flips
 * that value in the model, repaints the row at once and passes the face id and new state to
 * OnItemClickListener; when disabled, it only shows a toast and leaves the state alone.
 */
package com.melsanex.facelink.module.login;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.FirstRecommendResponse;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * 你可能认识
 */
public class FirstRecommendMaybeYouKnowAdapter extends RecyclerView.Adapter<FirstRecommendMaybeYouKnowAdapter.ViewHolder>{
    Context mContext;
    ArrayList<FirstRecommendResponse.Model> list;
    OnItemClickListener mItemClickListener;
    /**
     * Fixed at construction; false locks every row in its current follow state.
     */
    private boolean enableClick;

    public FirstRecommendMaybeYouKnowAdapter(Context context, ArrayList<FirstRecommendResponse.Model> withme_list, boolean enableClick) {
        mContext = context;
        list = withme_list;
        this.enableClick = enableClick;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_first_recommend_maybe_you_know, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FirstRecommendResponse.Model model = list.get(position);
        GlideUtil.loadImage(mContext, model.getPic_url(), holder.mIvAvatar);

        // Followed rows get the pressed icon and an accent border; others get the plain icon and a
        // transparent border, which also resets a recycled holder.
        if (model.getIsFollow() == 1) {
            holder.mIvFollow.setImageResource(R.mipmap.face_follow_press);
            holder.mIvAvatar.setBorderColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            holder.mIvFollow.setImageResource(R.drawable.face_follow);
            holder.mIvAvatar.setBorderColor(mContext.getResources().getColor(android.R.color.transparent));
        }

        holder.mIvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is repainted and the model changed before the listener is told, and
                // nothing here undoes that change afterwards.
                if (enableClick) {
                    if (model.getIsFollow() == 1) {
                        model.setIsFollow(0);
                        holder.mIvFollow.setImageResource(R.drawable.face_follow);
                        holder.mIvAvatar.setBorderColor(mContext.getResources().getColor(android.R.color.transparent));
                        ToastUtil.showToast("取消盯TA");
                        if (mItemClickListener != null){
                            // Reports 0 as the new state after unfollowing.
                            mItemClickListener.onClick(model.getFace_id(), 0);
                        }
                    } else {
                        model.setIsFollow(1);
                        ToastUtil.showToast("盯TA成功");
                        holder.mIvFollow.setImageResource(R.mipmap.face_follow_press);
                        holder.mIvAvatar.setBorderColor(mContext.getResources().getColor(R.color.colorAccent));
                        if (mItemClickListener != null){
                            mItemClickListener.onClick(model.getFace_id(), 1);
                        }
                    }
                }else {
                    ToastUtil.showToast("为了使您获得更丰富的内容，此FACE无法取消盯哦。");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the rows at seven, so list entries beyond index 6 are never shown. Example: a list
        // of 10 gives 7 rows, a list of 3 gives 3.
        return Math.min(7, list.size());
    }

    public interface OnItemClickListener{
        void onClick(long faceId, int isFollow);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.iv_avatar)
        RoundedImageView mIvAvatar;
        @Bind(R.id.iv_follow)
        ImageView mIvFollow;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
