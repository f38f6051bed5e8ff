/*
 * Shows one photo's detail page inside PhotoDetailActivity. initEventAndData reads the photo id,
 * origin code and list position from the arguments and asks the presenter for the detail, which
 * comes back through showPhotoDetail and fills the header, the image or lock mask, the face
 * overlay and the names line. The cached photoInfo and currentFace drive all later clicks, face
 * popups, comments, follows and favourites. EventBus carries events in both directions:
 * registration lasts from onResume to onStop, and events are posted back to the list screens
 * selected by the from code. Activity results with RESULT_OK reload the detail and notify the
 * originating list.
 */
package com.melsanex.facelink.module.detail;

import com.melsanex.facelink.Url;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.BaseFragment;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.contract.PhotoDetailContract;
import com.melsanex.facelink.event.ContainsMeUnlockEvent;
import com.melsanex.facelink.event.DeleteMyPhotoEvent;
import com.melsanex.facelink.event.FaceClickEvent;
import com.melsanex.facelink.event.FaceInfo;
import com.melsanex.facelink.event.FromDetailFavEvent;
import com.melsanex.facelink.event.FromDetailFollowFaceEvent;
import com.melsanex.facelink.event.HomePhotoUnlockEvent;
import com.melsanex.facelink.event.OthersContainsUnlockEvent;
import com.melsanex.facelink.event.OthersReleaseUnlockEvent;
import com.melsanex.facelink.event.PhotoRefreshEvent;
import com.melsanex.facelink.event.SearchPhotoUnlockEvent;
import com.melsanex.facelink.model.response.FaceListModel;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.model.response.PhotoDetailModel.BodyBean.FaceListBean.FollowListBean;
import com.melsanex.facelink.model.response.ReportReasonResponse;
import com.melsanex.facelink.module.common.AddFriendVerifyActivity;
import com.melsanex.facelink.module.common.SearchFaceResultActivity;
import com.melsanex.facelink.module.home.CameraVerifyActivity;
import com.melsanex.facelink.module.message.chat.NewChatActivity;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.presenter.detail.PhotoDetailPresenter;
import com.melsanex.facelink.utils.TimeUtil;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.utils.UIHelper;
import com.melsanex.facelink.widget.CommentDialog;
import com.melsanex.facelink.widget.FaceImageView;
import com.melsanex.facelink.widget.VerticalScrollView;
import com.melsanex.facelink.widget.face_interact.OnButtonClickListener;
import com.melsanex.facelink.widget.face_interact.PopupMenuNew;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalAlertDialog;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoDetailFragment extends BaseFragment<PhotoDetailPresenter> implements PhotoDetailContract.View,OnButtonClickListener {

    @Bind(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.iv_more)
    ImageView mIvMore;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_photo)
    FaceImageView mIvPhoto;
    @Bind(R.id.tv_location)
    TextView mTvLocation;
    @Bind(R.id.iv_fav)
    ImageView mIvFav;
    @Bind(R.id.sv_content)
    VerticalScrollView mScrollView;
    @Bind(R.id.tv_description)
    TextView mTvDescription;
    @Bind(R.id.ll_description)
    LinearLayout mLlDescription;
    @Bind(R.id.ll_mask)
    LinearLayout mLlMask;
    @Bind(R.id.iv_comment_face)
    ImageView mIvCommentFace;
    /**
     * 错误布局
     */
    @Bind(R.id.fl_error)
    FrameLayout mFlError;
    @Bind(R.id.tv_error_message)
    TextView mTvErrorMessage;
    @Bind(R.id.iv_to_bottom)
    ImageView mIvToBottom;
    @Bind(R.id.rl_frame)
    RelativeLayout mRlFrame;
    /**
     * photoId, from and position are copied from the arguments by initEventAndData and stay fixed
     * afterwards. Every presenter call and every outgoing event uses them.
     */
    private long photoId;
    /**
     * photoInfo stays null until the first showPhotoDetail, and the click paths check it before
     * reading the body.
     */
    public PhotoDetailModel photoInfo;
    private FaceListModel faceInfo;
    private final static int REQUEST_CODE_VERIFY = 100;

    /**
     * currentFace is the face new comments are attached to. It starts as the first face of the
     * list and changes when another face is picked from the chooser or the popup.
     */
    private PhotoDetailModel.BodyBean.FaceListBean currentFace;

    private int from;
    private int position;
    /**
     * REQUEST_EDIT has the same value as REQUEST_CODE_VERIFY. onActivityResult ignores the request
     * code anyway, so an edit result and a verify result are handled the same way.
     */
    private int REQUEST_EDIT = REQUEST_CODE_VERIFY;

    @Override
    public void showContent() {

    }

    /**
     * The three values travel in the argument bundle rather than in fields, so they survive the
     * fragment being recreated. They are read back in initEventAndData.
     */
    public static PhotoDetailFragment newInstance(long photoId, int from,int position) {
        Bundle args = new Bundle();
        args.putLong("photoId", photoId);
        args.putInt("from", from);
        args.putInt("position", position);
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_detail_part_up;
    }

    @Override
    public void showReportReasonDialog(final ReportReasonResponse reason) {
        ArrayList<String> descriptions = new ArrayList<>();
        for (ReportReasonResponse.BodyBean bodyBean : reason.getBody()) {
            descriptions.add(bodyBean.getDescription());
        }
        new NormalSelectionDialog.Builder(mContext)
                .setlTitleVisible(true)
                .setTitleHeight(30)
                .setTitleText("举报")
                .setTitleTextSize(14)
                .setTitleTextColor(R.color.edit_text_hint)
                .setItemHeight(40)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.textPrimary)
                .setItemTextSize(14)
                .setCancleButtonText("取消")
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        mPresenter.report(reason.getBody().get(position).getReport_reason_id(), photoId);
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .build()
                .setDatas(descriptions)
                .show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the page is shown and the detail is already loaded, a FaceInfo for this photo is
        // posted. If the detail arrives later, showPhotoDetail posts it instead, so whichever of
        // the two happens last sends the event.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && photoInfo != null) {
            FaceInfo faceInfo= new FaceInfo(photoInfo.getBody());
            faceInfo.isMyPhoto= UIHelper.isMy(photoInfo.getBody().getUser_id());
            EventBus.getDefault().post(faceInfo);
        }
    }

    @Override
    public void showFace(FaceListModel data) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check keeps a second onResume from registering twice, which EventBus
        // rejects. Because of the matching unregister in onStop, refresh and onFaceClick only fire
        // while the fragment is between onResume and onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result, whatever the request code, reloads the detail. For example, after
        // an unlock the mask gives way to the full image, and the originating list is then told
        // which position changed.
        if(resultCode== Activity.RESULT_OK){
            initEventAndData();
            // Only origin codes 1, 2, 3, 4 and 6 have a matching unlock event. Any other value
            // reloads the page here without notifying a list.
            switch (from){
                case 1:
                    EventBus.getDefault().post(new HomePhotoUnlockEvent(position));
                    break;
                case 2:
                    EventBus.getDefault().post(new SearchPhotoUnlockEvent(position));
                    break;
                case 3:
                    EventBus.getDefault().post(new OthersReleaseUnlockEvent(position));
                    break;
                case 4:
                    EventBus.getDefault().post(new OthersContainsUnlockEvent(position));
                    break;
                case 6:
                    EventBus.getDefault().post(new ContainsMeUnlockEvent(position));
                    break;
            }
        }
    }

    public boolean isLock(){
        // The photo counts as locked until data has arrived, and afterwards whenever the lock
        // value is anything other than 0.
        return photoInfo==null||photoInfo.getBody().getLock()!=0;
    }

    @Override
    public void stateError(String message) {
        // Even on failure the image gets its transition name and the activity's go() is called.
        // This mirrors the Glide callbacks below, so the host activity's go() is reached whether
        // loading succeeds or fails.
        mIvPhoto.setTransitionName("image");
        ((PhotoDetailActivity) getActivity()).go();

    }

    @Override
    public void showPhotoDetail(PhotoDetailModel data) {

        // A successful load always hides the error layer, in case an earlier request had shown it
        // through photoHasBeenDelete.
        mFlError.setVisibility(View.GONE);
        photoInfo = data;

        // Pull-up is enabled only for the page currently shown and only when the lock value is
        // exactly 0.
        if(getUserVisibleHint()&&photoInfo.getBody().getLock()==0){
            ((PhotoDetailActivity) getActivity()).enablePullUp();
        }

        mTvName.setText(data.getBody().getUser_name());
        mTvTime.setText(TimeUtil.convertTime(data.getBody().getCreate_time()));
        // Only the page currently shown publishes its FaceInfo and asks the activity whether to
        // jump to comments. Neighbouring pages that load in the background skip this step.
        if(getUserVisibleHint()){
            FaceInfo faceInfo= new FaceInfo(photoInfo.getBody());
            if(UIHelper.isMy(photoInfo.getBody().getUser_id())){
                faceInfo.isMyPhoto=true;
            }
            EventBus.getDefault().post(faceInfo);
            ((PhotoDetailActivity) getActivity()).ifNeedTurnToCommentPage();
        }
        GlideUtil.loadImage(mContext, data.getBody().getUser_icon(), mIvAvatar);
        // Only a lock value of 1 shows the mask and the lock image. Any other value takes the full
        // branch below, with the image, faces, favourite state, description and names line.
        if (photoInfo.getBody().getLock() == 1) {
            mLlDescription.setVisibility(View.GONE);
            mLlMask.setVisibility(View.VISIBLE);
            GlideUtil.loadLockImage(mContext, photoInfo.getBody().getPic_url(), mIvPhoto);
        } else {
            mLlDescription.setVisibility(View.VISIBLE);
            mLlMask.setVisibility(View.GONE);
            // Both callbacks return false, which lets Glide go on and set the result or error on
            // mIvPhoto itself. They only add the transition-name and go() step, so that step runs
            // once the image request finishes, whatever its outcome.
            Glide.with(this).load(Url.FILE_BASE + data.getBody().getPic_url()).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    mIvPhoto.setTransitionName("image");
                    ((PhotoDetailActivity) getActivity()).go();
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    mIvPhoto.setTransitionName("image");
                    ((PhotoDetailActivity) getActivity()).go();
                    return false;
                }
            }).into(mIvPhoto);
            // The picture's own width and height are passed with the faces, presumably so
            // FaceImageView can place the face marks against the picture's own size rather than
            // the view's.
            if (data.getBody().getFace_list() != null) {
                mIvPhoto.setFaceData(data.getBody().getFace_list(), photoInfo.getBody().getPic_width(), photoInfo.getBody().getPic_height());
            }
            // An is_fav of 1 shows the filled icon. Every other value shows the empty one.
            if (1 == data.getBody().getIs_fav()) {
                mIvFav.setImageResource(R.mipmap.fav_on);
            } else {
                mIvFav.setImageResource(R.mipmap.fav_off);
            }
            // The comment target defaults to the first face, and its source picture becomes the
            // comment icon. With no faces, currentFace stays null and showCommentDialog does
            // nothing.
            if (photoInfo.getBody().getFace_list() != null && !photoInfo.getBody().getFace_list().isEmpty()) {
                currentFace = photoInfo.getBody().getFace_list().get(0);
                GlideUtil.loadImage(mContext, photoInfo.getBody().getFace_list().get(0).getSource_pic(), mIvCommentFace);
            }
            mTvDescription.setText(data.getBody().getContent());
            initLocation();
        }

    }

    private void initLocation() {
        // Builds the names line shown over the photo. Anonymous faces read as 匿名用户, named faces
        // with a non-zero user id become links, named faces with id 0 are plain text, and nameless
        // faces add nothing. With an empty face list the method leaves mTvLocation untouched.
        if (photoInfo.getBody().getFace_list() != null && !photoInfo.getBody().getFace_list().isEmpty()) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            for (int i = 0; i < photoInfo.getBody().getFace_list().size(); i++) {
                final PhotoDetailModel.BodyBean.FaceListBean faceListBean = photoInfo.getBody().getFace_list().get(i);
                // A separator is added only after earlier text and only when this face adds
                // something of its own: anonymous or a name.
                if (i != 0&&!TextUtils.isEmpty(spannableStringBuilder)&&(faceListBean.getAnonymity()==1||!TextUtils.isEmpty(faceListBean.getUser_name()))) {
                    spannableStringBuilder.append("、");
                }
                if (faceListBean.getAnonymity() == 1) {
                    spannableStringBuilder.append("匿名用户");
                } else {
                    if (!TextUtils.isEmpty(faceListBean.getUser_name())) {
                        if (faceListBean.getUser_id() != 0) {
                            // start is taken before appending the name so that the span covers
                            // exactly the name's characters.
                            int start = spannableStringBuilder.length();
                            spannableStringBuilder.append(faceListBean.getUser_name());
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                    ds.setColor(mContext.getResources().getColor(R.color.colorLink));
                                }

                                @Override
                                public void onClick(View widget) {
                                    UIHelper.GoToOhtersHome(mContext, faceListBean.getUser_id());
                                }
                            };
                            // INCLUSIVE_EXCLUSIVE keeps text appended right after the name, such
                            // as the next 、 or the location, out of the link.
                            spannableStringBuilder.setSpan(clickableSpan, start, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            spannableStringBuilder.append(faceListBean.getUser_name());
                        }
                    }
                }
            }
            // Example: faces [anonymous, "Li" with id 5, nameless] and location "X" produce
            // "匿名用户、Li 在 X", with only "Li" clickable. If no face added text but a location
            // exists, only the location is shown. If neither exists, the view is hidden.
            if (spannableStringBuilder.length() > 0) {
                mTvLocation.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(photoInfo.getBody().getLocation())) {
                    spannableStringBuilder.append(" 在 " + photoInfo.getBody().getLocation());
                }
                // LinkMovementMethod is what passes taps on the text to the ClickableSpan. Without
                // it, the name links would not respond.
                mTvLocation.setMovementMethod(LinkMovementMethod.getInstance());
                mTvLocation.setText(spannableStringBuilder);
            } else if (TextUtils.isEmpty(photoInfo.getBody().getLocation())) {
                mTvLocation.setVisibility(View.GONE);
            } else {
                mTvLocation.setText(photoInfo.getBody().getLocation());
                mTvLocation.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initEventAndData() {

        // The arguments are read again on every call, including the reload from onActivityResult,
        // so the presenter always gets the id this fragment was created with.
        photoId = getArguments().getLong("photoId");
        from = getArguments().getInt("from");
        position = getArguments().getInt("position");
        mPresenter.getDetail(photoId);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(PhotoRefreshEvent event) {
        mPresenter.getDetail(photoId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceClick(FaceClickEvent event) {
        PopupMenuNew popupMenuNew = new PopupMenuNew(mContext);
        // The popup opens only for the face whose id matches the event. If no face in this photo
        // matches, nothing is shown.
        for (PhotoDetailModel.BodyBean.FaceListBean bodyBean : photoInfo.getBody().getFace_list()) {
            if(bodyBean.getFace_id()==event.faceInfo.getFace_id()){
                popupMenuNew.init(bodyBean);
                popupMenuNew.showCommentIcon();
                popupMenuNew.setOnButtonClickListener(this);
                // The popup is placed at the event's centre point, moved 20 pixels down, and its
                // buttons report back to this fragment's onClick.
                popupMenuNew.showAtLocation(getView(), Gravity.NO_GRAVITY, event.center_x, event.center_y+20);
                break;
            }
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PhotoDetailPresenter();
    }

    @OnClick({R.id.iv_back, R.id.iv_avatar, R.id.iv_more, R.id.ll_mask, R.id.ll_comment,R.id.iv_comment_face,R.id.iv_to_bottom,R.id.iv_fav})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.iv_avatar:
                if (photoInfo != null) {
                    UIHelper.GoToOhtersHome(mContext, photoInfo.getBody().getUser_id());
                }
                break;
            case R.id.iv_more:
                if (photoInfo != null) {
                    // Each detail action below checks that the user is logged in. Without a login,
                    // this menu and the favourite and comment actions only show a toast.
                    if(!isLogin()) {
                        ToastUtil.showToast("请先登录！");
                        return;
                    }
                    if (photoInfo != null) {
                        final ArrayList<String> items = new ArrayList<>();
                        // Item order fixes the positions used below: 0 is report, 1 is delete, 2
                        // is edit. Anyone but the owner sees only item 0, so positions 1 and 2 can
                        // only come from the owner.
                        items.add("举报");
                        if (UIHelper.isMy(photoInfo.getBody().getUser_id())) {
                            items.add("删除");
                            items.add("修改");
                        }
                        new NormalSelectionDialog.Builder(mContext)
                                .setlTitleVisible(true)
                                .setTitleHeight(30)
                                .setTitleText("更多操作")
                                .setTitleTextSize(14)
                                .setTitleTextColor(R.color.edit_text_hint)
                                .setItemHeight(40)
                                .setItemWidth(0.9f)
                                .setItemTextColor(R.color.textPrimary)
                                .setItemTextSize(14)
                                .setCancleButtonText("取消")
                                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                                    @Override
                                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                        switch (position) {
                                            case 0:
                                                //举报
                                                mPresenter.getReportReason();
                                                break;
                                            case 1:
                                                //删除
                                                new NormalAlertDialog.Builder(getActivity())
                                                        .setHeight(0.23f)
                                                        .setWidth(0.65f)
                                                        .setTitleVisible(false)
                                                        .setContentText("确认删除照片吗？")
                                                        .setContentTextColor(R.color.textPrimary)
                                                        .setLeftButtonText("取消")
                                                        .setLeftButtonTextColor(R.color.black_light)
                                                        .setRightButtonText("确认")
                                                        .setRightButtonTextColor(R.color.gray)
                                                        .setCanceledOnTouchOutside(true)
                                                        .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                                                            @Override
                                                            public void clickLeftButton(NormalAlertDialog dialog, View view) {
                                                                dialog.dismiss();

                                                            }

                                                            @Override
                                                            public void clickRightButton(NormalAlertDialog dialog, View view) {
                                                                // Deletion is confirmed in deletePhotoSuccess, which
                                                                // posts the event and closes the activity.
                                                                mPresenter.deletePhoto(photoId);

                                                                dialog.dismiss();
                                                            }
                                                        })

                                                        .build()
                                                        .show();
                                                break;
                                            case 2:
                                                //修改
                                                startActivityForResult(EditPhotoActivity.buildIntent(mContext,photoInfo),REQUEST_EDIT);
                                                break;
                                        }
                                        // The menu is dismissed after every choice. Report and
                                        // delete continue in their own dialogs.
                                        dialog.dismiss();
                                    }
                                })
                                .setCanceledOnTouchOutside(true)
                                .build()
                                .setDatas(items)
                                .show();

                    }
                }
                break;
            case R.id.ll_mask:
                if(isLogin()) {
                    // Verification is started for a result, so a successful unlock comes back to
                    // onActivityResult, which reloads the page and notifies the originating list.
                    startActivityForResult(CameraVerifyActivity.buildIntent(mContext, photoInfo.getBody().getUser_name(), photoInfo.getBody().getUser_icon(), photoInfo.getBody().getPhoto_id(),photoInfo.getBody().getUser_id()),REQUEST_CODE_VERIFY);
                }else {
                    ToastUtil.showToast("登录后才能互动哦");
                }
                break;
            case R.id.ll_comment:
                if (photoInfo != null) {
                    if(isLogin()) {
                        showCommentDialog();
                    }else {
                        ToastUtil.showToast("请先登录！");
                    }
                }
                break;
            case R.id.iv_comment_face:
                if (photoInfo != null && currentFace != null) {
                    ChooseCommentFaceWindow window = new ChooseCommentFaceWindow(mContext);
                    // The chooser gets the full face list plus the current face id.
                    window.init(photoInfo.getBody().getFace_list(), currentFace.getFace_id());
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);

                    window.setFaceClickListener(new ChooseCommentFaceWindow.OnFaceClickListener() {
                        @Override
                        public void onClick(PhotoDetailModel.BodyBean.FaceListBean face) {
                            currentFace = face;
                            GlideUtil.loadImage(mContext, currentFace.getSource_pic(), mIvCommentFace);
                            showCommentDialog();
                        }
                    });
                    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
                    // The window's height is subtracted from the icon's screen y, so the chooser
                    // opens directly above the icon rather than over it.
                    window.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - window.getHeight());
                }
                break;
            case R.id.iv_to_bottom:
                ((PhotoDetailActivity)getActivity()).goBottom();
                break;
            case R.id.iv_fav:
                if (photoInfo != null) {
                    if (isLogin()) {
                        // The presenter answers through favResult with the new flag.
                        mPresenter.favorite(photoId);
                    } else {
                        ToastUtil.showToast("请先登录！");
                    }
                }
                break;
        }
    }

    @Override
    public void deletePhotoSuccess() {

        ToastUtil.showToast("删除照片成功");
        // DeleteMyPhotoEvent carries the id so that other subscribers can drop the photo before
        // this activity finishes.
        EventBus.getDefault().post(new DeleteMyPhotoEvent(photoId));
        getActivity().finish();
    }

    @Override
    public void photoHasBeenDelete(String message) {
            // The error layer covers the content until a later successful showPhotoDetail hides it
            // again.
            mFlError.setVisibility(View.VISIBLE);
            mTvErrorMessage.setText(message);
    }

    private void showCommentDialog() {
        // With no face to attach to, no dialog is opened.
        if (currentFace == null) {
            return;
        }
        CommentDialog dialog = new CommentDialog("", currentFace.getSource_pic(), new CommentDialog.SendListener() {
            @Override
            public void sendComment(String inputText) {
                mPresenter.comment(currentFace.getFace_id(), 0, inputText, new RetrofitHelper.RequestListener() {
                    @Override
                    public void onSuccess() {
                        // The count is raised only on this local face object and only after the
                        // server reports success, so a failed send leaves it unchanged.
                        currentFace.setComment_count(currentFace.getComment_count() + 1);
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });
        dialog.show(getActivity().getFragmentManager(), "comment");
    }

    @Override
    public void favResult(int resultFlag) {
        // A result of 1 means the photo is now a favourite. Any other value is treated as removed.
        if (1 == resultFlag) {
            mIvFav.setImageResource(R.mipmap.fav_on);
            ToastUtil.showToast("收藏成功");
        } else {
            ToastUtil.showToast("取消收藏");
            mIvFav.setImageResource(R.mipmap.fav_off);
        }
        // Only origin code 8 receives the favourite change and the follow changes below as events.
        if (from == 8) {
            EventBus.getDefault().post(new FromDetailFavEvent(photoId, resultFlag));
        }
    }

    @Override
    public void claimResult(int claimFlag) {
        // This closes the loading state opened by showLoading when the claim was confirmed. The
        // success toast appears only for a claimFlag of 1.
        cancelLoading();
        if(claimFlag==1) {
            ToastUtil.showToast("申请成功");
        }
    }

    @Override
    public void onClick(final PhotoDetailModel.BodyBean.FaceListBean face, View view) {
        switch (view.getId()) {
            case R.id.iv_home:
                UIHelper.GoToOhtersHome(mContext, face.getUser_id());
                break;
            case R.id.iv_follow:
                if (face.getIs_follow() == 0) {
                    mPresenter.follow(face.getFace_id(), new RetrofitHelper.RequestListener() {
                        @Override
                        public void onSuccess() {
                            // After a successful follow, the current user is added to this face's
                            // follow list and the count goes up by one. invalidate then redraws
                            // the photo so the overlay shows the new follower without reloading.
                            face.setIs_follow(1);
                            ToastUtil.showToast("盯TA成功");
                            FollowListBean followListBean = new FollowListBean();
                            followListBean.setUser_icon(FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_icon());
                            followListBean.setUser_id(FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_id());
                            if (face.getFollowList() == null) {
                                face.setFollow_list(new ArrayList<FollowListBean>());
                            }
                            face.getFollowList().add(followListBean);
                            face.setFollow_count(face.getFollow_count() + 1);
                            mIvPhoto.invalidate();
                            if (from == 8) {
                                EventBus.getDefault().post(new FromDetailFollowFaceEvent(photoId, 1, face.getFace_id()));
                            }
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } else {
                    mPresenter.unfollow(face.getFace_id(), new RetrofitHelper.RequestListener() {
                        @Override
                        public void onSuccess() {
                            face.setIs_follow(0);
                            ToastUtil.showToast("取消盯TA");
                            // Only the first entry that belongs to the current user is removed,
                            // with the count lowered by one. The loop breaks right after removing,
                            // so the changed list is not walked further. If no entry matches, the
                            // count stays as it was.
                            for (int i = 0; i < face.getFollowList().size(); i++) {
                                FollowListBean followListBean = face.getFollowList().get(i);
                                if (UIHelper.isMy(followListBean.getUser_id())) {
                                    face.getFollowList().remove(followListBean);
                                    face.setFollow_count(face.getFollow_count() - 1);
                                    break;
                                }
                            }
                            mIvPhoto.invalidate();
                            if (from == 8) {
                                EventBus.getDefault().post(new FromDetailFollowFaceEvent(photoId, 0, face.getFace_id()));
                            }
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
                break;
            case R.id.iv_add:
                if (isLogin()) {
                    String name=null;
                    // The name is passed on only for a claimed face (is_claim of 1). Otherwise
                    // null is sent.
                    if(1==face.getIs_claim()){
                        name=face.getUser_name();
                    }
                    startActivity(AddFriendVerifyActivity.buildIntent(mContext, name, face.getSource_pic(), face.getFace_id(), face.getUser_id()));
                } else {
                    ToastUtil.showToast("请先登录");
                }
                break;
            case R.id.iv_search:
                // The search screen gets the whole face list plus the index of the tapped face,
                // found by matching face ids.
                for (int i = 0; i < photoInfo.getBody().getFace_list().size(); i++) {
                    if (photoInfo.getBody().getFace_list().get(i).getFace_id() == face.getFace_id()) {
                        startActivity(SearchFaceResultActivity.buildIntent(mContext, photoInfo.getBody().getFace_list(), i, photoInfo.getBody().getPic_url()));
                        break;
                    }
                }
                break;
            case R.id.iv_comment:
                // The tapped face becomes the comment target for later comments too, and the
                // comment icon is updated before the dialog opens.
                currentFace = face;
                GlideUtil.loadImage(mContext, currentFace.getSource_pic(), mIvCommentFace);
                showCommentDialog();
                break;
            case R.id.iv_claim:
                if (isLogin()) {
                    new NormalAlertDialog.Builder(mContext)
                            .setTitleVisible(false)
                            .setContentText("这个人是你吗？")
                            .setContentTextColor(R.color.textPrimary)
                            .setLeftButtonText("不是")
                            .setLeftButtonTextColor(R.color.colorLink)
                            .setRightButtonText("是我")
                            .setRightButtonTextColor(R.color.colorLink)
                            .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                                @Override
                                public void clickLeftButton(NormalAlertDialog dialog, View view) {

                                    dialog.dismiss();
                                }

                                @Override
                                public void clickRightButton(NormalAlertDialog dialog, View view) {
                                    // The loading state stays open until claimResult calls
                                    // cancelLoading.
                                    showLoading("申请中",false);
                                    mPresenter.claim(face.getFace_id());
                                    dialog.dismiss();
                                }
                            })
                            .build()
                            .show();
                } else {
                    ToastUtil.showToast("请先登录");
                }
                break;
            case R.id.iv_chat:
                startActivity(NewChatActivity.buildIntent(mContext, face.getUser_id(), face.getUser_icon(), null, face.getUser_name()));
                break;
            case R.id.iv_anonymity:
                // The flag is flipped on the local face before the presenter call, and
                // initLocation rebuilds the names line right away. For example, switching a named
                // face to anonymous immediately shows 匿名用户 in its place, without waiting for the
                // server.
                if (face.getAnonymity() == 1) {
                    face.setAnonymity(0);
                    mPresenter.setAnonymity(face.getFace_id(), 0);
                } else {
                    face.setAnonymity(1);
                    mPresenter.setAnonymity(face.getFace_id(), 1);

                }
                initLocation();
                break;
        }
    }

    /**
     * Called from outside this class. true shows the rl_frame layout and false removes it from the
     * layout entirely (GONE) rather than only hiding it.
     */
    public void setFrameVisibility(boolean isVisible){
        if(isVisible){
            mRlFrame.setVisibility(View.VISIBLE);
        }else {
            mRlFrame.setVisibility(View.GONE);
        }
    }
}
