/*
 * Dialog summarising a face the user released: its source image, new friend, like and follow
 * counts shown as "+n" (or blank when zero), and the totals as plain numbers. The data and the
 * click listener arrive only through the constructor and are read when the dialog is created. The
 * close icon dismisses the dialog, and tapping the image calls the listener.
 */
package com.melsanex.facelink.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.MyReleaseFaceResponse;
import com.melsanex.facelink.network.GlideUtil;

@SuppressLint("ValidFragment")
public class FaceDialog extends DialogFragment {


    /**
     * Read in onCreateDialog without a check, so the constructor must receive a non-null body.
     */
    private MyReleaseFaceResponse.BodyBean data;
    private Dialog dialog;
    private ImageView mIvAvatar;
    private TextView mTvNewFriendsCount;
    private TextView mTvNewLikeCount;
    private TextView mTvNewFollowCount;
    private TextView mTvFriendsCount;
    private TextView mTvLikeCount;
    private TextView mTvFollowCount;
    /**
     * Called on an image tap without a null check, so it must be non-null.
     */
    private ClickListener mListener;

    @SuppressLint("ValidFragment")
    public FaceDialog(MyReleaseFaceResponse.BodyBean bodyBean, ClickListener listener) {
        this.data = bodyBean;
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = new Dialog(getActivity(), R.style.face_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(getActivity(), R.layout.dialog_face, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        mIvAvatar = (ImageView) contentView.findViewById(R.id.iv_avatar);
        mTvNewFriendsCount = (TextView) contentView.findViewById(R.id.tv_new_friends_count);
        mTvNewLikeCount = (TextView) contentView.findViewById(R.id.tv_new_like_count);
        mTvNewFollowCount = (TextView) contentView.findViewById(R.id.tv_new_follow_count);
        mTvFriendsCount = (TextView) contentView.findViewById(R.id.tv_friends_count);
        mTvLikeCount = (TextView) contentView.findViewById(R.id.tv_like_count);
        mTvFollowCount = (TextView) contentView.findViewById(R.id.tv_follow_count);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick();
            }
        });

        GlideUtil.loadImage(getContext(), data.getSource_pic(), mIvAvatar);

        // A count of 3 shows "+3"; a count of 0 leaves the badge empty.
        mTvNewFriendsCount.setText(data.getNew_friend_count() == 0 ? "" : "+" + data.getNew_friend_count());
        mTvNewLikeCount.setText(data.getNew_like_count() == 0 ? "" : "+" + data.getNew_like_count());
        mTvNewFollowCount.setText(data.getNew_follow_count() == 0 ? "" : "+" + data.getNew_follow_count());

        // Appending "" makes a String; passing the int alone would call setText(int), which treats
        // the number as a string resource id.
        mTvFriendsCount.setText(data.getFriend_count() + "");
        mTvLikeCount.setText(data.getLike_count() + "");
        mTvFollowCount.setText(data.getFollow_count() + "");

        return dialog;
    }

    public interface ClickListener {
        void onClick();
    }
}
