/*
 * Supplies flip cards that show an avatar on one side and a source photo on the other, with two
 * actions whose taps go to one registered listener as an event code plus the item's maybe_face_id.
 * setMaybeIList replaces the backing list as a whole, and removeItem or acceptFriendSuccess shrink
 * it one row at a time, each matching on a different id. Images are loaded through GlideUtil with
 * the context given to the constructor.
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
import com.melsanex.facelink.model.response.MaybeIResponse;
import com.melsanex.facelink.network.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.ArrayList;
import java.util.List;

public class MaybeIAdapter extends RecyclerView.Adapter<MaybeIAdapter.ViewHolder> {
    /**
     * These are the event codes passed as the first argument of ButtonClickListener.onClick, and
     * MaybeIFragment compares against CLICK_EVENT_NOT_ME to decide whether to add its extra flag.
     */
    public static final int CLICK_EVENT_NOT_ME = 0;
    public static final int CLICK_EVENT_CLAIM = 1;

    /**
     * Rows are kept in display order, and RecyclerView positions index straight into this list, so
     * every change to it is followed by a matching notify call.
     */
    private ArrayList<MaybeIResponse.BodyBean> mList = new ArrayList<>();
    private Context mContext;
    private ButtonClickListener mListener;

    public MaybeIAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MaybeIAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_maybe_i, parent,
                false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click listeners below capture temp, and each bind replaces the previous listeners,
        // so a recycled holder reports the id of the item it now shows rather than an earlier one.
        final MaybeIResponse.BodyBean temp = mList.get(position);
        GlideUtil.loadImage(mContext, temp.getPic_url(), holder.mIvAvatar);
        GlideUtil.loadImage(mContext, temp.getSource_pic(), holder.mIvPhoto);
        holder.mTvClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setButtonClickListener is called are dropped.
                if (mListener != null)
                    mListener.onClick(CLICK_EVENT_CLAIM, temp.getMaybe_face_id());
            }
        });
        holder.mTvNotMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onClick(CLICK_EVENT_NOT_ME, temp.getMaybe_face_id());
            }
        });
        // A recycled card may still show its back side, so a newly bound card starts on its front.
        if (holder.mEasyFlipView.isBackSide()) {
            holder.mEasyFlipView.flipTheView(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mEasyFlipView.flipTheView();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Copies the given items into the owned list rather than keeping the caller's list, and data
     * must not be null because addAll rejects null.
     */
    public void setMaybeIList(List<MaybeIResponse.BodyBean> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void removeItem(long id) {
        // A linear scan removes only the first row whose maybe_face_id equals id. For ids [5, 7,
        // 9], removeItem(7) removes index 1 and notifies position 1, so the later rows slide back
        // by one, and an id that is absent leaves the list unchanged.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getMaybe_face_id() == id) {
                mList.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        mListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        RoundedImageView mIvAvatar;
        @Bind(R.id.tv_claim)
        TextView mTvClaim;
        @Bind(R.id.tv_not_me)
        TextView mTvNotMe;
        @Bind(R.id.iv_photo_back)
        ImageView mIvPhoto;
        @Bind(R.id.easyFlipView)
        EasyFlipView mEasyFlipView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    interface ButtonClickListener {
        void onClick(int type, long id);
    }

    /**
     * Performs the same single-row removal as removeItem, but matches against user_id instead of
     * maybe_face_id.
     */
    public void acceptFriendSuccess(long id) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUser_id() == id) {
                mList.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }
}
