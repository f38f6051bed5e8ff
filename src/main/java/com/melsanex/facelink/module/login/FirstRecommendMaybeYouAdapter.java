/*
 * Feeds a RecyclerView with face candidates the user may claim as their own, each row showing an
 * avatar and a claim button. onBindViewHolder styles the button from the model's claim flag and,
 * for unclaimed rows, reports the face id through OnClaimListener. The adapter does not mark a row
 * claimed on click; the caller must call claimSuccess once the claim is confirmed, which flips the
 * flag in the list and redraws that row.
 */
package com.melsanex.facelink.module.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.FirstRecommendResponse;
import com.melsanex.facelink.network.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * 你可能就是
 */
public class FirstRecommendMaybeYouAdapter extends RecyclerView.Adapter<FirstRecommendMaybeYouAdapter.ViewHolder> {
    Context mContext;
    /**
     * The caller's list itself, not a copy; claimSuccess changes its items in place.
     */
    ArrayList<FirstRecommendResponse.Model> list;
    OnClaimListener mClaimListener;

    public FirstRecommendMaybeYouAdapter(Context context,
                                         ArrayList<FirstRecommendResponse.Model> maybe_list) {
        mContext = context;
        list = maybe_list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_first_recommend_maybe_you, parent,
            false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FirstRecommendResponse.Model model = list.get(position);
        GlideUtil.loadImage(mContext, model.getPic_url(), holder.mIvAvatar);

        if (model.isClaim()) {
            holder.mFlClaim.setBackgroundResource(R.drawable.btn_first_recommend_claim_true);
            holder.mTvClaim.setTextColor(mContext.getResources().getColor(R.color.white));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.claim1);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its minimum size first or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTvClaim.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.mFlClaim.setBackgroundResource(R.drawable.btn_first_recommend_claim_false);
            holder.mTvClaim.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.claim2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTvClaim.setCompoundDrawables(drawable, null, null, null);
        }

        // A fresh listener is set on each bind so the captured model always matches the row now
        // shown; claimed rows ignore clicks.
        holder.mFlClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.isClaim()) {
                    return;
                }
                if (mClaimListener != null) {
                    mClaimListener.onClaim(model.getMaybe_face_id());
                }
            }
        });
    }

    /**
     * Optional; with no listener set, clicks on unclaimed rows do nothing.
     */
    public void setOnClaimListener(OnClaimListener listener) {
        mClaimListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClaimListener {
        void onClaim(long faceId);
    }

    /**
     * Scans for the first model whose face id matches, sets its claim flag and redraws only that
     * position; an unknown id changes nothing. Example: with ids [5, 9], claimSuccess(9) updates
     * index 1.
     */
    public void claimSuccess(long faceId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMaybe_face_id() == faceId) {
                list.get(i).setClaim(true);
                notifyItemChanged(i);
                return;
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        RoundedImageView mIvAvatar;
        @Bind(R.id.tv_claim)
        TextView mTvClaim;
        @Bind(R.id.fl_claim)
        FrameLayout mFlClaim;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
