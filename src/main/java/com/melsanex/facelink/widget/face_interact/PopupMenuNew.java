/*
 * Shows a popup of action icons for a face in a photo, with a staggered pop-in when shown and a
 * staggered slide-up before it closes. The constructor inflates the layout and binds the icon
 * fields. init or initFromChat then decides from the face's flags which icons are visible, and
 * that visibility decides which icons showAtLocation and dismiss animate and how long the stagger
 * runs. Any icon click closes the window at once and hands the stored face and the clicked view to
 * the registered listener.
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
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.UIHelper;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

public class PopupMenuNew extends PopupWindow {

    @Bind(R.id.iv_follow)
    ImageView mIvDing;
    @Bind(R.id.iv_add)
    ImageView mIvAdd;
    @Bind(R.id.iv_claim)
    ImageView mIvClaim;
    @Bind(R.id.iv_search)
    ImageView mIvSearch;
    @Bind(R.id.iv_home)
    ImageView mIvHome;
    @Bind(R.id.iv_anonymity)
    ImageView mIvAnonymity;
    @Bind(R.id.iv_comment)
    ImageView mIvComment;
    @Bind(R.id.iv_chat)
    ImageView mIvChat;

    /**
     * Set only by init and passed unchanged to the listener on every click; null until init runs.
     */
    private PhotoDetailModel.BodyBean.FaceListBean face;

    public PopupMenuNew(Context context) {
        this(context, null);
    }

    public PopupMenuNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupMenuNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_menu_new, null);
        // Measuring with unspecified specs gives the content view a measured size before the
        // window is shown, while the window itself is sized to wrap its content.
        view.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        setContentView(view);
        setOutsideTouchable(false);
        setFocusable(true);
        // Gives the window a transparent background drawable, which PopupWindow relies on for
        // back-key and outside-touch dismissal on older platforms.
        setBackgroundDrawable(new ColorDrawable());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The icon fields are null until this line fills them from the inflated view, and every
        // other method dereferences them.
        ButterKnife.bind(this, view);
    }

    @Override
    public void dismiss() {
        int delay = 0;
        int baseTime = 100;
        // Each icon slides up by one icon height, read from mIvDing; that height is only nonzero
        // once the popup has been laid out.
        int baseOffset = mIvDing.getHeight();
        // Search starts at once, and each later icon that is visible adds 100 ms to delay, while
        // hidden icons add nothing. With all five others shown the delays are 100, 200, 300, 400
        // and 500 ms, so the window closes about 600 ms after dismiss is called. With Claim and
        // Add hidden, Chat starts at 100, Comment at 200 and Ding at 300 ms.
        ViewAnimator.animate(mIvSearch)
                .translationY(0f, -baseOffset)
                .duration(baseTime)
                .start();
        if (mIvClaim.isShown()) {
            ViewAnimator.animate(mIvClaim)
                    .translationY(0f, -baseOffset)
                    .duration(baseTime)
                    .startDelay(delay += baseTime)
                    .start();
        }
        if (mIvChat.isShown()) {
            ViewAnimator.animate(mIvChat)
                    .translationY(0f, -baseOffset)
                    .duration(baseTime)
                    .startDelay(delay += baseTime)
                    .start();
        }
        if (mIvAdd.isShown()) {
            ViewAnimator.animate(mIvAdd)
                    .translationY(0f, -baseOffset)
                    .duration(baseTime)
                    .startDelay(delay += baseTime)
                    .start();
        }
        if (mIvComment.isShown()) {
            ViewAnimator.animate(mIvComment)
                    .translationY(0f, -baseOffset)
                    .duration(baseTime)
                    .startDelay(delay += baseTime)
                    .start();
        }
        if (mIvDing.isShown()) {
            // the popup itself is closed once the last icon has slid away
            ViewAnimator.animate(mIvDing)
                    .translationY(0f, -baseOffset)
                    .duration(baseTime)
                    .startDelay(delay += baseTime)
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            PopupMenuNew.super.dismiss();
                        }
                    })
                    .start();

        }

    }

    /**
     * Closes the window through the superclass directly, skipping the slide-up animation, so the
     * listener runs right after the popup disappears. The face passed is the one stored by init,
     * even when initFromChat prepared the icons.
     */
    @OnClick({R.id.iv_follow, R.id.iv_add, R.id.iv_claim, R.id.iv_search, R.id.iv_home, R.id.iv_anonymity, R.id.iv_comment, R.id.iv_chat})
    public void onViewClicked(View view) {
        super.dismiss();
        if(mListener != null) {
            mListener.onClick(face, view);
        }
    }

    private OnButtonClickListener mListener;
    /**
     * Not read inside this class; it is only stored for callers and returned by getPosition.
     */
    private int mPosition;

    public void setOnButtonClickListener(OnButtonClickListener l) {
        mListener = l;
    }

    public void setPosition(int p) {
        mPosition = p;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Stores face and shows or hides icons by its flags, where 1 means set. Chat is the only icon
     * this method can make visible, so icons hidden by an earlier call on the same popup stay
     * hidden. Example: is_friend 1 for another user hides Add and shows Chat, while is_friend 0
     * for the current user hides Add and leaves Chat as it was.
     */
    public void init(PhotoDetailModel.BodyBean.FaceListBean face) {
        this.face = face;
        mIvHome.setVisibility(View.GONE);

        if(1 == face.getIs_claim()) {
            mIvClaim.setVisibility(View.GONE);
        }

        if(1 == face.getIs_follow()) {
            mIvDing.setImageResource(R.mipmap.face_follow_press);
        }

        if(1 == face.getIs_friend()) {
            mIvAdd.setVisibility(View.GONE);
            if(UIHelper.isMy(face.getUser_id())) {
                mIvChat.setVisibility(View.GONE);
            } else {
                mIvChat.setVisibility(View.VISIBLE);
            }
        } else {
            if(UIHelper.isMy(face.getUser_id())) {
                mIvAdd.setVisibility(View.GONE);
            }
        }

        if(1 == face.getAnonymity()) {
            mIvHome.setVisibility(View.GONE);
            mIvClaim.setVisibility(View.GONE);
        }
    }

    /**
     * The icons are reset and animated after super.showAtLocation because isShown is only true
     * once the views are attached to a shown window; before that, every check below would be
     * false.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // dismiss leaves the icons moved upward, so a reused popup has to move them back before
        // they appear again.
        mIvSearch.setTranslationY(0f);
        mIvClaim.setTranslationY(0f);
        mIvChat.setTranslationY(0f);
        mIvAdd.setTranslationY(0f);
        mIvComment.setTranslationY(0f);
        mIvDing.setTranslationY(0f);
        int delay = 0;
        int baseTime = 50;
        int baseOffset = mIvDing.getHeight();
        baseOffset = DisplayUtils.dip2px(FaceLinkApplication.getInstance(), 35);
        baseOffset = DisplayUtils.dip2px(FaceLinkApplication.getInstance(), 30);

        // Icons grow from zero to full size over 100 ms, in the reverse order of dismiss. Ding
        // starts at once and each visible icon after it adds 50 ms. With all of them shown,
        // Comment, Add, Chat, Claim and Search start at 50, 100, 150, 200 and 250 ms.
        ViewAnimator.animate(mIvDing)
                .scale(0f, 1f)
                .alpha(1f)
                .duration(baseTime * 2)
                .start();
        if (mIvComment.isShown()) {
            ViewAnimator.animate(mIvComment)
                    .scale(0f, 1f)
                    .alpha(1f)
                    .duration(baseTime * 2)
                    .startDelay(delay += baseTime)
                    .start();
        }

        if (mIvAdd.isShown()) {
            ViewAnimator.animate(mIvAdd)
                    .scale(0f, 1f)
                    .alpha(1f)
                    .duration(baseTime * 2)
                    .startDelay(delay += baseTime)
                    .start();
        }

        if (mIvChat.isShown()) {
            ViewAnimator.animate(mIvChat)
                    .scale(0f, 1f)
                    .alpha(1f)
                    .duration(baseTime * 2)
                    .startDelay(delay += baseTime)
                    .start();
        }

        if (mIvClaim.isShown()) {
            ViewAnimator.animate(mIvClaim)
                    .scale(0f, 1f)
                    .alpha(1f)
                    .duration(baseTime * 2)
                    .startDelay(delay += baseTime)
                    .start();
        }

        if (mIvSearch.isShown()) {
            ViewAnimator.animate(mIvSearch)
                    .scale(0f, 1f)
                    .alpha(1f)
                    .duration(baseTime * 2)
                    .startDelay(delay += baseTime)
                    .start();
        }
    }

    /**
     * Comment is the only icon made visible from outside. Call this before showAtLocation so the
     * icon takes part in the pop-in.
     */
    public void showCommentIcon() {
        mIvComment.setVisibility(View.VISIBLE);
    }

    /**
     * Prepares the icons for a chat context: Home shows only when the face has a nonzero user id,
     * and Claim is always hidden. face is not stored here.
     */
    public void initFromChat(PhotoDetailModel.BodyBean.FaceListBean face) {

        if(face.getUser_id() != 0) {
            mIvHome.setVisibility(View.VISIBLE);
        } else {
            mIvHome.setVisibility(View.GONE);
        }
        mIvClaim.setVisibility(View.GONE);

    }

}
