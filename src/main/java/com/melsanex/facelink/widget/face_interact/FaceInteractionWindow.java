/*
 * Popup of action buttons for one face in a photo. The constructor inflates the layout and binds
 * the buttons, so views exist before init(). init(face) then stores the face and hides buttons or
 * shows pressed images from its flags. Any click dismisses the popup, and every button except the
 * background frame also passes the stored face and the tapped view to the listener.
 */
package com.melsanex.facelink.widget.face_interact;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.utils.UIHelper;

public class FaceInteractionWindow extends PopupWindow {
    @Bind(R.id.iv_thumb)
    ImageView mIvThumb;
    @Bind(R.id.iv_follow)
    ImageView mIvLike;
    @Bind(R.id.iv_add)
    ImageView mIvAdd;
    @Bind(R.id.iv_claim)
    ImageView mIvClaim;
    @Bind(R.id.iv_search)
    ImageView mIvSearch;
    @Bind(R.id.iv_home)
    ImageView mIvHome;
    @Bind(R.id.iv_chat)
    ImageView mIvChat;
    private PhotoDetailModel.BodyBean.FaceListBean face;
    private OnButtonClickListener mListener;


    public FaceInteractionWindow(Context context) {
        this(context, null);
    }

    public FaceInteractionWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceInteractionWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_face_interaction, null);
        setContentView(contentView);
        setOutsideTouchable(false);
        setFocusable(true);
        // An empty ColorDrawable is transparent; a non-null background is what lets a focusable
        // PopupWindow handle touches outside it and the back key.
        setBackgroundDrawable(new ColorDrawable());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bound after setContentView, so the button fields are null before this line.
        ButterKnife.bind(this, contentView);
    }

    @OnClick({R.id.iv_thumb, R.id.iv_comment, R.id.iv_follow, R.id.iv_chat, R.id.iv_claim, R.id.iv_search, R.id.frame, R.id.iv_add, R.id
            .iv_home})
    public void onViewClicked(View view) {
        // Tapping the background frame only closes the popup and never reaches the listener.
        if (view.getId() == R.id.frame) {
            dismiss();
            return;
        }
        dismiss();
        // face is null here if init() was never called.
        if (mListener != null) mListener.onClick(face, view);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    /**
     * Views are only hidden or switched to pressed images, never restored, apart from chat.
     * Reusing one window for another face therefore keeps the earlier face's hidden buttons.
     */
    public void init(PhotoDetailModel.BodyBean.FaceListBean face) {
        this.face = face;
        //默认隐藏查看家乡按钮
        mIvHome.setVisibility(View.GONE);

        if (1 == face.getIs_claim()) {
            //已经认领，隐藏认领按钮
            mIvClaim.setVisibility(View.GONE);
        } else {
            mIvHome.setVisibility(View.GONE);
        }

        if (1 == face.getIsLike()) {
            //已点赞，显示按下状态
            mIvThumb.setImageResource(R.mipmap.face_thumb_press);
        }

        // Friends lose the add button and can chat unless the face belongs to the current user.
        if (1 == face.getIs_friend()) {
            mIvAdd.setVisibility(View.GONE);
            //自己发的图，无法与自己聊天
            if (UIHelper.isMy(face.getUser_id())) {
                mIvChat.setVisibility(View.GONE);
            } else {
                mIvChat.setVisibility(View.VISIBLE);
            }
        } else if (UIHelper.isMy(face.getUser_id())) {
            //非好友，该头像不是自己，就显示加好友;该头像是自己，不显示
            mIvAdd.setVisibility(View.GONE);
        }

        if (1 == face.getIs_follow()) {
            //已关注，不可再关注
            mIvLike.setImageResource(R.mipmap.face_follow_press);
        }

        // Anonymity is checked last, so it hides claim and home whatever the earlier flags set.
        if (1 == face.getAnonymity()) {
            //匿名心迹，不可认领、查看回乡
            mIvClaim.setVisibility(View.GONE);
            mIvHome.setVisibility(View.GONE);
        }
    }

}
