/*
 * Shows the followed-photo feed in a RecyclerView backed by FocusAdapter and drives it through
 * FocusPresenter. Pulling to refresh calls mPresenter.zip(), whose result arrives in
 * showFaceAndPhoto; that method fills the adapter and then asks for the extra sections. Pulling up
 * calls getPhotoList(), which is answered by showMoreData, noMoreData or loadMoreDataError. User
 * actions reach the fragment as numeric operation codes from the adapter, as button view IDs and
 * as EventBus events. Several fields (clickPosition, temp, tempPhotoId, tempFaceId) carry the
 * clicked item from the click to a later dialog or to onActivityResult. A Handler hides the face
 * overlays some time after scrolling stops and hides the first-time face tip.
 */
package com.melsanex.facelink.module.focus;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v13.app.FragmentCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.BaseFragment;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.contract.FocusContract;
import com.melsanex.facelink.event.DingEvent;
import com.melsanex.facelink.event.FocusFaceClickEvent;
import com.melsanex.facelink.event.FromDetailFavEvent;
import com.melsanex.facelink.event.FromDetailFollowFaceEvent;
import com.melsanex.facelink.event.SystemMessageEvent;
import com.melsanex.facelink.model.FocusZip;
import com.melsanex.facelink.model.db.SystemMessageModel;
import com.melsanex.facelink.model.greendao.gen.SystemMessageModelDao;
import com.melsanex.facelink.model.response.FocusPhotoListResponse;
import com.melsanex.facelink.model.response.FocusRecommendFriendResponse;
import com.melsanex.facelink.model.response.HotFaceResponse;
import com.melsanex.facelink.model.response.MaybeClaimResponse;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.model.response.ReportReasonResponse;
import com.melsanex.facelink.module.common.AddFriendVerifyActivity;
import com.melsanex.facelink.module.common.SearchFaceResultActivity;
import com.melsanex.facelink.module.common.SelectPhotoActivity;
import com.melsanex.facelink.module.detail.HudongPhotoActivity;
import com.melsanex.facelink.module.detail.PhotoDetailActivity;
import com.melsanex.facelink.module.home.CameraVerifyActivity;
import com.melsanex.facelink.module.message.chat.NewChatActivity;
import com.melsanex.facelink.module.notice.NoticeActivity;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.presenter.group.FocusPresenter;
import com.melsanex.facelink.service.RefreshService;
import com.melsanex.facelink.utils.DisplayUtils;
import com.melsanex.facelink.utils.KeyboardUtils;
import com.melsanex.facelink.utils.NetworkUtils;
import com.melsanex.facelink.utils.TimeUtil;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.utils.UIHelper;
import com.melsanex.facelink.widget.CommentDialog;
import com.melsanex.facelink.widget.FaceClaimDialog;
import com.melsanex.facelink.widget.MaybeIDialog;
import com.melsanex.facelink.widget.face_interact.FaceInteractionWindow;
import com.melsanex.facelink.widget.face_interact.OnButtonClickListener;
import com.melsanex.facelink.widget.face_interact.PopupMenuNew;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalAlertDialog;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zhy.com.highlight.HighLight;

public class FocusFragment extends BaseFragment<FocusPresenter>
        implements FocusContract.View, FocusAdapter.OnItemClickListener,
        OnButtonClickListener {

    private static final String TAG = "FocusFragment";

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; they must stay
     * distinct from one another.
     */
    private static final int REQUEST_CODE_VERIFY = 100;
    private static final int REQUEST_DETAIL = 101;
    private static final int REQUEST_HUDONG = 102;
    private static final int REQUEST_ADD_FRIEND = 103;


    /**
     * The views below are assigned by the generated ViewBinder when the layout is bound and set to
     * null on unbind, so they can only be used between those two calls.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_content)
    RecyclerView mRvContent;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.fl_search)
    FrameLayout mFlSearch;
    @Bind(R.id.tv_time_day)
    TextView mTvTimeDay;
    @Bind(R.id.tv_time_minute)
    TextView mTvTimeMinute;
    @Bind(R.id.tv_day_number)
    TextView mTvDayNumber;
    @Bind(R.id.ll_time)
    LinearLayout mLlTime;
    @Bind(R.id.fl_message)
    FrameLayout mFlMessage;
    @Bind(R.id.tv_new_message)
    TextView mTvNewMessage;
    @Bind(R.id.iv_notice)
    ImageView mIvNotice;

    private LinearLayoutManager mLayoutManager;
    private FocusAdapter mAdapter;
    /**
     * Compared with the first visible item in onScrolled. The date header is updated only when the
     * two differ and the position is not -1.
     */
    private int currentPosition;
    private HighLight mHightLight;
    /**
     * Photo id picked through operation 11. It is read back when a report reason is chosen in
     * showReportReasonDialog.
     */
    private long tempPhotoId;
    /**
     * Face id picked through operation 14. It is passed to deleteCard when the add-friend screen
     * returns RESULT_OK.
     */
    private long tempFaceId;
    /**
     * Whether unread system notices exist; it decides which notice icon onResume, onHiddenChanged
     * and setUserVisibleHint show. It is written by checkSystemMessage and by
     * hasNewNotice(boolean).
     */
    private boolean hasNewNotice;
    /**
     * Adapter position of the last clicked row, set by onClick and onFaceClickEvent. The iv_search
     * case and onActivityResult use it to find that row again.
     */
    private int clickPosition;
    /**
     * Set once the storage permission has been requested from this fragment.
     */
    private boolean storagePermissionRequested;


    /**
     * Does nothing here; the toolbar's status bar spacing is set through ImmersionBar.setTitleBar
     * in initEventAndData.
     */
    @Override
    protected void initStatusBar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.focus_fragment;
    }

    /**
     * Handles the three views the ViewBinder wires to this method, telling them apart by ID. The
     * new-message banner loads nothing itself: autoRefresh runs the refresh listener set in
     * initEventAndData, which hides the banner and calls mPresenter.zip().
     */
    @OnClick({R.id.fl_search, R.id.iv_notice, R.id.tv_new_message})
    public void search(View view) {
        switch (view.getId()) {
            case R.id.fl_search:
                mContext.startActivity(SelectPhotoActivity.buildIntent(mContext, 2));
                break;
            case R.id.iv_notice:
                mContext.startActivity(new Intent(mContext, NoticeActivity.class));
                break;
            case R.id.tv_new_message:
                mRefreshLayout.autoRefresh();
                break;
        }
    }


    /**
     * Dispatches item actions from FocusAdapter by operation code. Each case casts data to the
     * type the adapter sends with that code, so a code paired with a different type throws
     * ClassCastException. position is final because the network callbacks below use it to redraw
     * the same row once the request finishes.
     */
    @Override
    public void onClick(final int position, int operation, Object data, View v) {
        this.clickPosition = position;
        switch (operation) {
            // Operation 3 keeps the photo in temp because the verify screen's result arrives
            // later, in onActivityResult, which unlocks that photo and opens its detail.
            case 3:
                FocusPhotoListResponse.BodyBean photo = (FocusPhotoListResponse.BodyBean) data;
                temp = photo;
                startActivityForResult(CameraVerifyActivity.buildIntent(mContext, temp.getUser_name(),
                        temp.getUser_icon(), temp.getPhoto_id(), temp.getUser_id()), REQUEST_CODE_VERIFY);
                break;
            // However the claim dialog closes, its dismiss callback reloads the maybe-and-claim
            // data through the presenter.
            case 0:
                MaybeClaimResponse.BodyBean claim = (MaybeClaimResponse.BodyBean) data;
                new FaceClaimDialog(claim.getFace_id(), new FaceClaimDialog.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mPresenter.getMaybeAndClaim();
                    }
                }).show(getFragmentManager(), "");
                break;
            case 1:
                Intent intent = new Intent(getActivity(), MyFaceMessageActivity.class);
                startActivity(intent);
                break;
            case 2:
                photo = (FocusPhotoListResponse.BodyBean) data;
                mPresenter.favPhoto(photo.getPhoto_id());
                break;


            // The shared-element transition, with transition name "face" on the clicked view, is
            // used only when SDK_INT is above 21. On 21 and below, the same intent starts without
            // options.
            case 8:
                HotFaceResponse.BodyBean hotFace = (HotFaceResponse.BodyBean) data;
                if (Build.VERSION.SDK_INT > 21) {
                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat
                            .makeSceneTransitionAnimation(getActivity(), v, "face");
                    startActivity(
                            SearchFaceResultActivity.buildIntent(mContext, hotFace.getFace_id(),
                                    hotFace.getSource_pic()),
                            activityOptionsCompat.toBundle());
                } else {
                    startActivity(
                            SearchFaceResultActivity.buildIntent(mContext, hotFace.getFace_id(),
                                    hotFace.getSource_pic()));
                }
                break;

            // Both answers in this dialog reload the same data, so the list is refreshed whether
            // the user confirms or rejects.
            case 9:
                MaybeClaimResponse.BodyBean may = (MaybeClaimResponse.BodyBean) data;
                new MaybeIDialog(may, new MaybeIDialog.OnClickListener() {
                    @Override
                    public void confirm() {
                        mPresenter.getMaybeAndClaim();
                    }

                    @Override
                    public void notMe() {
                        mPresenter.getMaybeAndClaim();
                    }
                }).show(getFragmentManager(), "");
                break;

            // On success the comment is added locally instead of reloading. The count goes up by
            // one, and a CommentBean built from the logged-in user's profile is put at index 0;
            // the list is created first when it is null. This path sends inputText as typed, while
            // the iv_comment path in onClick(face, v) trims it.
            case 10:
                final PhotoDetailModel.BodyBean.FaceListBean face = (PhotoDetailModel.BodyBean.FaceListBean) data;
                new CommentDialog("", face
                        .getSource_pic(), new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(final String inputText) {
                        mPresenter.comment(face.getFace_id(), inputText,
                                new RetrofitHelper.RequestListener() {
                                    @Override
                                    public void onSuccess() {
                                        face.setComment_count(face.getComment_count() + 1);
                                        PhotoDetailModel.BodyBean.FaceListBean.CommentBean commentBean =
                                                new PhotoDetailModel.BodyBean.FaceListBean.CommentBean();
                                        commentBean.setUser_id(FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_id());
                                        commentBean.setUser_icon(FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_icon());
                                        commentBean.setUser_name(FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_name());
                                        commentBean.setContent(inputText);
                                        if (null != face.getComment_list()) {
                                            face.getComment_list().add(0, commentBean);
                                        } else {
                                            ArrayList<PhotoDetailModel.BodyBean.FaceListBean.CommentBean> commentBeen
                                                    = new ArrayList<>();
                                            commentBeen.add(commentBean);
                                            face.setComment_list(commentBeen);
                                        }
                                        // Redraws only the clicked row. setChangeDuration(0) in
                                        // initEventAndData makes this redraw happen without a
                                        // cross-fade.
                                        mAdapter.notifyItemChanged(position);
                                    }

                                    @Override
                                    public void onFail() {

                                    }
                                });
                    }
                }, true)
                        .show(getActivity().getFragmentManager(), "comment");
                break;
            // Saves the photo id, then shows a one-item menu. Picking the item asks the presenter
            // for report reasons, whose reply opens showReportReasonDialog, where tempPhotoId is
            // finally sent.
            case 11:
                FocusPhotoListResponse.BodyBean l = (FocusPhotoListResponse.BodyBean) data;
                tempPhotoId = l.getPhoto_id();
                ArrayList<String> s = new ArrayList<>();
                s.add("举报");
                NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(mContext)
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
                                mPresenter.getReportReason();
                                dialog.dismiss();
                            }
                        })
                        .setCanceledOnTouchOutside(true)
                        .build();
                dialog.setDatas(s).show();
                break;
            // data is an untyped list handed straight to the interaction screen. Its result comes
            // back as REQUEST_HUDONG and is used to drop browse entries from the row at
            // clickPosition.
            case 12:
                ArrayList hots = (ArrayList) data;
                startActivityForResult(HudongPhotoActivity.buildIntent(mContext, hots, true), REQUEST_HUDONG);
                break;
            // Toggles following the face based on is_follow, where 1 means followed. The follow
            // list is created first when it is null, because both success callbacks change it in
            // place. Counts and the list change only after the server call succeeds; onFail leaves
            // the row as it was.
            case 13:
                final PhotoDetailModel.BodyBean.FaceListBean face1 = (PhotoDetailModel.BodyBean.FaceListBean) data;
                if (face1.getFollowList() == null) {
                    ArrayList<PhotoDetailModel.BodyBean.FaceListBean.FollowListBean> followListBeen = new ArrayList<>();
                    face1.setFollow_list(followListBeen);
                }
                if (face1.getIs_follow() == 1) {// 已关注
                    mPresenter.unfollow(face1.getFace_id(), new RetrofitHelper.RequestListener() {
                        @Override
                        public void onSuccess() {
                            face1.setIs_follow(0);
                            face1.setFollow_count(face1.getFollow_count() - 1);
                            // Removes only the first entry belonging to the current user.
                            // Breaking right after the removal stops the index loop from running
                            // over the shrunk list.
                            for (int i = 0; i < face1.getFollowList().size(); i++) {
                                PhotoDetailModel.BodyBean.FaceListBean.FollowListBean follow = face1.getFollowList().get(i);
                                if (UIHelper.isMy(follow.getUser_id())) {
                                    face1.getFollowList().remove(follow);
                                    break;
                                }
                            }
                            mAdapter.notifyItemChanged(position);

                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } else {
                    mPresenter.follow(face1.getFace_id(), new RetrofitHelper.RequestListener() {
                        @Override
                        public void onSuccess() {
                            // The new follower entry, with the current user's id and icon, is
                            // appended at the end. A DingEvent carrying the face picture is then
                            // posted to subscribers.
                            face1.setFollow_count(face1.getFollow_count() + 1);
                            face1.setIs_follow(1);
                            PhotoDetailModel.BodyBean.FaceListBean.FollowListBean follow = new PhotoDetailModel.BodyBean.FaceListBean.FollowListBean();
                            follow.setUser_id(FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_id());
                            follow.setUser_icon(FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_icon());
                            face1.getFollowList().add(follow);
                            EventBus.getDefault().post(new DingEvent(face1.getSource_pic()));
                            mAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
                break;

            // Opens the add-friend screen for either of two item types. Both branches save the
            // face id, so that a RESULT_OK can remove the card at clickPosition in
            // onActivityResult.
            case 14:
                clickPosition = position;
                if (data instanceof FocusRecommendFriendResponse.BodyBean) {
                    FocusRecommendFriendResponse.BodyBean temp = (FocusRecommendFriendResponse.BodyBean) data;
                    tempFaceId = temp.getFace_id();
                    startActivityForResult(AddFriendVerifyActivity.buildIntent(mContext, temp.getUser_name
                            (), temp.getUser_icon(), temp.getFace_id(), temp.getUser_id())
                            , REQUEST_ADD_FRIEND);
                } else {
                    PhotoDetailModel.BodyBean.FaceListBean temp = (PhotoDetailModel
                            .BodyBean.FaceListBean) data;
                    tempFaceId = temp.getFace_id();
                    startActivityForResult(AddFriendVerifyActivity.buildIntent(mContext, temp.getUser_name
                            (), temp.getUser_icon(), temp.getFace_id(), temp.getUser_id())
                            , REQUEST_ADD_FRIEND);
                }
                break;

            // Cases 7 and 15 open the photo detail only when the network is connected and show a
            // toast otherwise; case 15 passes an extra true flag. Both also overwrite temp.
            case 7:
                temp = (FocusPhotoListResponse.BodyBean) data;
                if (NetworkUtils.isConnected()) {
                    startActivity(PhotoDetailActivity.buildIntent(mContext, temp.getPhoto_id(), 8));
                } else {
                    ToastUtil.showToast("网络不可用");
                }
                break;

            case 15:
                if (NetworkUtils.isConnected()) {
                    FocusPhotoListResponse.BodyBean photo1 = (FocusPhotoListResponse.BodyBean) data;
                    temp = photo1;
                    startActivity(PhotoDetailActivity.buildIntent(mContext, temp.getPhoto_id(), 8, true));
                } else {
                    ToastUtil.showToast("网络不可用");
                }
                break;
        }
    }


    /**
     * Handles face action buttons by view ID. Unlike the operation-code onClick, the rows redrawn
     * here use face.getPosition() rather than a captured position, so that field decides which row
     * updates.
     */
    @Override
    public void onClick(PhotoDetailModel.BodyBean.FaceListBean face, View v) {
        switch (v.getId()) {
            case R.id.iv_home:
                UIHelper.GoToOhtersHome(mContext, face.getUser_id());
                break;
            // Same follow toggle as operation 13: a null follow list is created first, and counts
            // change only on success.
            case R.id.iv_follow:
                if (face.getFollowList() == null) {
                    ArrayList<PhotoDetailModel.BodyBean.FaceListBean.FollowListBean> followListBeen = new ArrayList<>();
                    face.setFollow_list(followListBeen);
                }
                if (face.getIs_follow() == 1) {// 已关注
                    mPresenter.unfollow(face.getFace_id(), new RetrofitHelper.RequestListener() {
                        @Override
                        public void onSuccess() {
                            face.setIs_follow(0);
                            face.setFollow_count(face.getFollow_count() - 1);
                            for (int i = 0; i < face.getFollowList().size(); i++) {
                                PhotoDetailModel.BodyBean.FaceListBean.FollowListBean follow = face.getFollowList().get(i);
                                if (UIHelper.isMy(follow.getUser_id())) {
                                    face.getFollowList().remove(follow);
                                    break;
                                }
                            }
                            mAdapter.notifyItemChanged(face.getPosition());

                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } else {
                    mPresenter.follow(face.getFace_id(), new RetrofitHelper.RequestListener() {
                        @Override
                        public void onSuccess() {
                            face.setFollow_count(face.getFollow_count() + 1);
                            face.setIs_follow(1);
                            PhotoDetailModel.BodyBean.FaceListBean.FollowListBean follow = new PhotoDetailModel.BodyBean.FaceListBean.FollowListBean();
                            follow.setUser_id(FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_id());
                            follow.setUser_icon(FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_icon());
                            face.getFollowList().add(follow);
                            EventBus.getDefault().post(new DingEvent(face.getSource_pic()));
                            mAdapter.notifyItemChanged(face.getPosition());
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
                break;
            // Requires login, and tapping one's own face only shows a toast. The name is passed
            // only when is_claim is 1; otherwise null goes to the add-friend screen. The face
            // picture is used as the icon.
            case R.id.iv_add:
                if (isLogin()) {
                    if (UIHelper.isMy(face.getUser_id())) {
                        ToastUtil.showToast("这是您自己啊！");
                    } else {
                        String name = null;
                        if (1 == face.getIs_claim()) { // 认领了，显示名字
                            name = face.getUser_name();
                        }
                        startActivity(AddFriendVerifyActivity.buildIntent(mContext, name, face
                                .getSource_pic(), face.getFace_id(), face.getUser_id()));
                    }
                } else {
                    ToastUtil.showToast("请先登录");
                }
                break;
            // Finds the tapped face inside the photo at clickPosition, which onFaceClickEvent sets
            // when a face is tapped. It then starts the search result screen with the full face
            // list and that index. For face ids 7, 9 and 12 and a tapped id of 9, the index passed
            // is 1. If no id matches, nothing starts.
            case R.id.iv_search:
                FocusPhotoListResponse.BodyBean photoData = mAdapter.getPhotoData(clickPosition);
                for (int i = 0; i < photoData.getFace_list().size(); i++) {
                    PhotoDetailModel.BodyBean.FaceListBean tm = photoData.getFace_list().get(i);
                    if (tm.getFace_id() == face.getFace_id()) {
                        startActivity(SearchFaceResultActivity.buildIntent(mContext, photoData.getFace_list(),
                                i, face.getSource_pic()));
                        break;
                    }
                }
                break;
            // Same local comment update as operation 10, except that the text is trimmed both when
            // sent and when stored.
            case R.id.iv_comment:
                new CommentDialog("", face
                        .getSource_pic(), new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(final String inputText) {
                        mPresenter.comment(face.getFace_id(), inputText.trim(),
                                new RetrofitHelper.RequestListener() {
                                    @Override
                                    public void onSuccess() {
                                        face.setComment_count(face.getComment_count() + 1);
                                        PhotoDetailModel.BodyBean.FaceListBean.CommentBean commentBean =
                                                new PhotoDetailModel.BodyBean.FaceListBean.CommentBean();
                                        commentBean.setUser_id(FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_id());
                                        commentBean.setUser_icon(FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_icon());
                                        commentBean.setUser_name(FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_name());
                                        commentBean.setContent(inputText.trim());
                                        if (null != face.getComment_list()) {
                                            face.getComment_list().add(0, commentBean);
                                        } else {
                                            ArrayList<PhotoDetailModel.BodyBean.FaceListBean.CommentBean> commentBeen = new ArrayList<>();
                                            commentBeen.add(commentBean);
                                            face.setComment_list(commentBeen);
                                        }
                                        mAdapter.notifyItemChanged(face.getPosition());
                                    }

                                    @Override
                                    public void onFail() {

                                    }
                                });
                    }
                }, true)
                        .show(getActivity().getFragmentManager(), "comment");

                break;
            // Asks for confirmation before claiming. Only the right-hand button shows the
            // non-cancellable loading view and sends the claim; the left one just closes the
            // dialog.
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
                                    showLoading("申请中", false);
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
                startActivity(NewChatActivity.buildIntent(mContext, face.getUser_id(), face.getUser_icon(), null,
                        face.getUser_name()));
                break;
            // The like flag is flipped locally before the request is sent: 1 becomes 0 and any
            // other value becomes 1. The row itself is not redrawn here.
            case R.id.iv_thumb:
                if (isLogin()) {
                    if (face.getIsLike() == 1) {
                        face.setIsLike(0);
                    } else {
                        face.setIsLike(1);
                    }
                    mPresenter.like(face.getFace_id());
                } else {
                    ToastUtil.showToast("请先登录");
                }
                break;
        }
    }

    /**
     * Runs on the main thread, as the subscription asks, so it can change the notice icon
     * directly. It rereads the unread count from the database rather than taking a count from the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newSystemMessage(SystemMessageEvent event) {
        checkSystemMessage();
    }


    /**
     * Opens a popup for a tapped face. The face is looked up by row and face id, and clickPosition
     * is set so that later button handlers such as iv_search find the same photo. Type 0 places
     * PopupMenuNew above or below the face with a 20 px gap. Below: y 500 and faceHeight 120 give
     * 640. Above: y 500 and a measured height of 200 give 280. Type 1 opens FaceInteractionWindow
     * shifted up and left by 3 dp, and both register this fragment as the button listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceClickEvent(FocusFaceClickEvent event) {
        this.clickPosition = event.position;
        PhotoDetailModel.BodyBean.FaceListBean faceInfo = mAdapter.getFaceInfo(event.position, event.faceId);
        switch (event.type) {
            case 0:
                PopupMenuNew popupMenuNew = new PopupMenuNew(mContext);
                popupMenuNew.init(faceInfo);
                popupMenuNew.showCommentIcon();
                popupMenuNew.setOnButtonClickListener(this);
                if (event.onTop) {
                    popupMenuNew.showAtLocation(getView(), Gravity.NO_GRAVITY, event.x, event.y
                            - popupMenuNew.getContentView().getMeasuredHeight() - 10 - 10);
                } else {
                    popupMenuNew.showAtLocation(getView(), Gravity.NO_GRAVITY, event.x,
                            event.y + event.faceHeight + 10 + 10);
                }
                break;

            case 1:
                FaceInteractionWindow interactionWindow = new FaceInteractionWindow(mContext);
                interactionWindow.setOnButtonClickListener(this);
                interactionWindow.init(faceInfo);
                interactionWindow.setAnimationStyle(R.style.face_interact_anim);
                int margin = DisplayUtils.dip2px(mContext, 3);
                interactionWindow.showAtLocation(getView(), Gravity.NO_GRAVITY, event.x - margin, event.y - margin);
                break;
            default:
                break;
        }
    }

    /**
     * Detail screens report follow and favourite changes through these two events. The adapter
     * updates the matching photo, so the feed agrees with the detail screen when the user comes
     * back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailFollowEvent(FromDetailFollowFaceEvent event) {
        mAdapter.setFollowResult(event.getPhotoId(), event.getFaceId(), event.getFollowFlag());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailFavEvent(FromDetailFavEvent event) {
        mAdapter.setFavResult(event.getPhotoId(), event.getFavFlag());
    }

    /**
     * 隐藏人脸的计时器
     */
    private Handler showFaceHandler;

    /**
     * Sets up the list and its listeners before the first load. autoRefresh runs last, so the
     * refresh callback and the scroll listener already exist when it fires. The isRegistered check
     * matters because onResume also registers, and EventBus rejects a second registration of the
     * same subscriber.
     */
    @Override
    protected void initEventAndData() {
        ImmersionBar.setTitleBar(getActivity(), mToolbar);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Reaching the bottom of the list does not load more by itself; the user has to pull up.
        mRefreshLayout.setEnableAutoLoadmore(false);
        mAdapter = new FocusAdapter(mContext);
        mAdapter.setItemClickListener(this);
        mRvContent.setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(mContext);
        mRvContent.setLayoutManager(mLayoutManager);
        // Change animations take no time, so the many notifyItemChanged calls after follows,
        // comments and likes redraw rows without a fade.
        mRvContent.getItemAnimator().setChangeDuration(0);
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            // Loads the next page; the presenter answers through showMoreData, noMoreData or
            // loadMoreDataError.
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.getPhotoList();
            }

            // Clears the new-message banner and flag, scrolls to the top, and stops then starts
            // RefreshService. It then asks for the combined data, whose result arrives in
            // showFaceAndPhoto.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mTvNewMessage.setVisibility(View.GONE);
                mRvContent.smoothScrollToPosition(0);
                getActivity().stopService(new Intent(FaceLinkApplication.getInstance(), RefreshService.class));
                getActivity().startService(new Intent(FaceLinkApplication.getInstance(), RefreshService
                        .class));
                FaceLinkApplication.getInstance().focusHasNewMessage = false;
                mPresenter.zip();
            }
        });

        // Created with no Looper argument, so it runs on the thread that calls initEventAndData.
        // Message 0 hides the face overlays and message 1 hides the face tip; both are sent with
        // delays and cleared in onPause.
        showFaceHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Hiding takes two steps: the adapter flag covers rows bound later, and
                        // setting visibility on the holders already on screen covers rows that are
                        // not rebound.
                        int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                        int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
                        mAdapter.setFaceVisible(false);
                        for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                            RecyclerView.ViewHolder viewHolder = mRvContent.findViewHolderForLayoutPosition(i);
                            if (viewHolder instanceof FocusAdapter.NormalPhotoViewHolder) {
                                ((FocusAdapter.NormalPhotoViewHolder) viewHolder).mFlFaceInfo.setVisibility(View.GONE);
                            }
                        }
                        break;

                    case 1:
                        // 隐藏点击查看人脸的引导页
                        mAdapter.showFaceTip(false);
                        if (mAdapter.getItemCount() > 2) {
                            mAdapter.notifyItemChanged(1);
                        }
                        break;
                }
            }
        };

        // Scroll state controls the faces and the floating date. While the list moves, faces are
        // hidden and the date is shown. When it stops, faces return, the date hides, and a hide
        // message is queued for 3000 ms. Starting to scroll again removes that pending message, so
        // a hide after stopping fires only after 3 seconds with no further scrolling.
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running total of vertical scroll in pixels since this listener was added; scrolling
            // up lowers it again.
            private int scrollY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: // 静止
                        // 3秒后隐藏人脸
                        showFaceHandler.sendEmptyMessageDelayed(0, 3000);
                        mLlTime.setVisibility(View.GONE);
                        // 滑动停下后显示人脸
                        mAdapter.setFaceVisible(true);
                        for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                            RecyclerView.ViewHolder viewHolder = mRvContent.findViewHolderForLayoutPosition(i);
                            if (viewHolder instanceof FocusAdapter.NormalPhotoViewHolder) {
                                ((FocusAdapter.NormalPhotoViewHolder) viewHolder).mFlFaceInfo.setVisibility(View
                                        .VISIBLE);
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: //滚动状态
                    case RecyclerView.SCROLL_STATE_SETTLING: // 触摸后滚动
                        showFaceHandler.removeMessages(0);
                        // 滑动时隐藏所有的人脸
                        mAdapter.setFaceVisible(false);
                        for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                            RecyclerView.ViewHolder viewHolder = mRvContent.findViewHolderForLayoutPosition(i);
                            if (viewHolder instanceof FocusAdapter.NormalPhotoViewHolder) {
                                ((FocusAdapter.NormalPhotoViewHolder) viewHolder).mFlFaceInfo.setVisibility(View
                                        .GONE);
                            }
                        }
                        if (mLlTime.getVisibility() != View.VISIBLE) {
                            mLlTime.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                // Past 300 px, the message bar gives way to the search button. Scrolling down 350
                // px shows search; scrolling back up 100 px leaves 250 and brings the message bar
                // back.
                if (scrollY > 300) {
                    mFlMessage.setVisibility(View.GONE);
                    mFlSearch.setVisibility(View.VISIBLE);
                } else {
                    mFlMessage.setVisibility(View.VISIBLE);
                    mFlSearch.setVisibility(View.GONE);
                }

                // findFirstVisibleItemPosition returns -1 when nothing is laid out. Only view
                // types 1 and 2 are read as photos, and their create_time fills the date header.
                // The day number comes from a Calendar in the device's default time zone, with
                // create_time treated as milliseconds.
                int itemPosition = mLayoutManager.findFirstVisibleItemPosition();
                if (itemPosition != currentPosition && itemPosition != -1) {
                    int itemViewType = mAdapter.getItemViewType(itemPosition);
                    if (itemViewType == 2 || itemViewType == 1) {
                        FocusPhotoListResponse.BodyBean photo = mAdapter.getPhotoData(itemPosition);
                        long create_time = photo.getCreate_time();
                        String time = TimeUtil.getMonthAndDay(create_time);
                        String time2 = TimeUtil.getHourAndMinute(create_time);
                        mTvTimeDay.setText(time);
                        mTvTimeMinute.setText(time2);
                        Calendar c = Calendar.getInstance();
                        c.setTime(new Date(create_time));
                        mTvDayNumber.setText(c.get(Calendar.DAY_OF_MONTH) + "");
                    }
                }
            }
        });
        mRefreshLayout.autoRefresh();
    }


    /**
     * Besides re-registering with EventBus, this refreshes the new-message banner and the notice
     * icon from flags that may have changed while the fragment was away. onHiddenChanged and
     * setUserVisibleHint repeat the same checks, so a change to one should be copied to the other
     * two.
     */
    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtils.hideSoftInput(getActivity());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (FaceLinkApplication.getInstance().focusHasNewMessage) {
            mTvNewMessage.setVisibility(View.VISIBLE);
        } else {
            mTvNewMessage.setVisibility(View.GONE);
        }
        if (hasNewNotice) {
            mIvNotice.setImageResource(R.mipmap.navigation_notice_new);
        } else {
            mIvNotice.setImageResource(R.mipmap.navigation_notice);
        }

    }


    @Override
    public void showMaybeAndClaim(MaybeClaimResponse maybeClaimResponse) {
        mAdapter.setMaybeAndClaim(maybeClaimResponse.getBody());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new FocusPresenter();
    }

    @Override
    public void showMaybeI(List<MaybeClaimResponse.BodyBean> data) {
        mAdapter.setMaybeI(data);
    }

    @Override
    public void showFaceWithMe(List<PhotoDetailModel.BodyBean.FaceListBean> data) {
        mAdapter.setFaceWithMe(data);
    }

    /**
     * Marks load-more as finished successfully before appending the page.
     */
    @Override
    public void showMoreData(FocusPhotoListResponse focusInfoListResponse) {
        mRefreshLayout.finishLoadmore(true);
        mAdapter.addData(focusInfoListResponse.body);
    }

    /**
     * Turns load-more off; showFaceAndPhoto turns it back on after the next successful refresh.
     */
    @Override
    public void noMoreData() {
        mRefreshLayout.finishLoadmore(true);
        mRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void showHotFace(HotFaceResponse response) {
    }

    @Override
    public void showRecommendFriend(List<FocusRecommendFriendResponse.BodyBean> data) {
        mAdapter.setRecommendFriend(data);
    }

    /**
     * Handles a successful refresh. Refresh and load-more are re-enabled, undoing noMoreData, and
     * the adapter's data is replaced. The first photo's id is stored on the application object and
     * RefreshService is started; an empty list stores 0 and clears the new-message flag instead.
     * Face overlays hide after 10000 ms, and the tip hides after the same delay when it is shown.
     * The three follow-up requests are sent again on each refresh result.
     */
    @Override
    public void showFaceAndPhoto(FocusZip data) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        mAdapter.setData(data);

        if (!data.photoList.isEmpty()) {
            FaceLinkApplication.getInstance().focusTopPhotoId = data.photoList.get(0).getPhoto_id();
            getActivity().startService(new Intent(FaceLinkApplication.getInstance(), RefreshService.class));
        } else {
            FaceLinkApplication.getInstance().focusTopPhotoId = 0;
            FaceLinkApplication.getInstance().focusHasNewMessage = false;
        }
        showFaceHandler.sendEmptyMessageDelayed(0, 10000);
        if (mAdapter.isShowFaceTip()) {  // 初次展示人脸教程
            showFaceHandler.sendEmptyMessageDelayed(1, 10000);     // 10秒后隐藏人脸提示
        }
        mPresenter.getRecommendFriends();
        mPresenter.getClaimInfo();
        mPresenter.getFaceWithMe();
    }


    /**
     * Also ends the refresh spinner whenever the loading view is cancelled.
     */
    @Override
    public void cancelLoading() {
        super.cancelLoading();
        mRefreshLayout.finishRefresh();
    }

    /**
     * Called when the host shows or hides this fragment. Only the shown case refreshes the banner
     * and the notice icon.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (FaceLinkApplication.getInstance().focusHasNewMessage) {
                mTvNewMessage.setVisibility(View.VISIBLE);
            } else {
                mTvNewMessage.setVisibility(View.GONE);
            }
            if (hasNewNotice) {
                mIvNotice.setImageResource(R.mipmap.navigation_notice_new);
            } else {
                mIvNotice.setImageResource(R.mipmap.navigation_notice);
            }
        }
    }

    /**
     * When the hint turns true, the views are changed directly, so they must already be bound at
     * that point.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (FaceLinkApplication.getInstance().focusHasNewMessage) {
                mTvNewMessage.setVisibility(View.VISIBLE);
            } else {
                mTvNewMessage.setVisibility(View.GONE);
            }
            if (hasNewNotice) {
                mIvNotice.setImageResource(R.mipmap.navigation_notice_new);
            } else {
                mIvNotice.setImageResource(R.mipmap.navigation_notice);
            }
        }
    }


    /**
     * Opens the photo picker for a face search once permission to read storage is granted. Without
     * it, the first attempt, or any attempt where the system says a rationale should be shown,
     * requests the permission with code 1000. When it has been asked before and no rationale is
     * due, as after the user chose not to be asked again, a dialog offers to open the app's
     * settings page instead.
     */
    @Override
    public void search() {
        if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission
                .READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            mContext.startActivity(SelectPhotoActivity.buildIntent(mContext, 2));
        } else {
            if (!storagePermissionRequested || FragmentCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                    .READ_EXTERNAL_STORAGE)) {
                storagePermissionRequested = true;
                FragmentCompat.requestPermissions(this, new String[]{Manifest.permission
                        .READ_EXTERNAL_STORAGE}, 1000);
            } else {
                new NormalAlertDialog.Builder(mContext)
                        .setTitleVisible(true)
                        .setTitleText("权限申请")
                        .setTitleTextColor(R.color.black_light)
                        .setContentText("搜脸需要访问相册，请开启访问内存卡权限")
                        .setContentTextColor(R.color.black_light)
                        .setLeftButtonText("取消")
                        .setLeftButtonTextColor(R.color.gray)
                        .setRightButtonText("去开启")
                        .setRightButtonTextColor(R.color.black_light)
                        .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                            @Override
                            public void clickLeftButton(NormalAlertDialog dialog, View view) {
                                dialog.dismiss();
                            }

                            @Override
                            public void clickRightButton(NormalAlertDialog dialog, View view) {
                                startActivity(UIHelper.getAppDetailSettingIntent(mContext));
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();

            }
        }
    }

    /**
     * Photo last set by operation 3, 7 or 15. Whichever of those ran last decides which photo
     * onActivityResult unlocks for REQUEST_CODE_VERIFY.
     */
    FocusPhotoListResponse.BodyBean temp;

    /**
     * Any request whose first result is granted opens the picker. If code 1000 was denied and the
     * system no longer offers a rationale, search() runs again; with storagePermissionRequested
     * now true, it shows the settings dialog. An empty result array, as when the request is
     * interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mContext.startActivity(SelectPhotoActivity.buildIntent(mContext, 2));
        } else if (requestCode == 1000 && grantResults.length > 0
                && !FragmentCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                .READ_EXTERNAL_STORAGE)) {
            search();
        }
    }

    /**
     * Shows the reasons in the order received. The tapped index picks the reason from the same
     * list, so the two must stay aligned. The report is sent for tempPhotoId, saved by operation
     * 11.
     */
    @Override
    public void showReportReasonDialog(ReportReasonResponse reason) {
        ArrayList<String> s = new ArrayList<>();
        for (ReportReasonResponse.BodyBean bodyBean : reason.getBody()) {
            s.add(bodyBean.getDescription());
        }
        NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(mContext)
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
                        mPresenter.report(reason.getBody().get(position).getReport_reason_id(), tempPhotoId);
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .build();
        dialog.setDatas(s).show();
    }

    /**
     * Popup actions that leave UI updates to the caller's listener. Type 5 confirms a maybe-me
     * face with 1 and shows a loading view first; type 6 rejects with 0 and shows none. Type 13
     * follows or unfollows, based on is_follow, for either item type and changes no local data
     * here.
     */
    @Override
    public void onClick(int position, int type, Object data, View v, RetrofitHelper
            .RequestListener listener) {
        switch (type) {
            case 5:
                MaybeClaimResponse.BodyBean may = (MaybeClaimResponse.BodyBean) data;
                showLoading("申请中", false);
                mPresenter.claimMaybeI(may.getMaybe_face_id(), 1, listener);
                break;
            case 6:
                MaybeClaimResponse.BodyBean not = (MaybeClaimResponse.BodyBean) data;
                mPresenter.claimMaybeI(not.getMaybe_face_id(), 0, listener);
                break;
            case 13:
                if (data instanceof FocusRecommendFriendResponse.BodyBean) {
                    FocusRecommendFriendResponse.BodyBean bodyBean = (FocusRecommendFriendResponse
                            .BodyBean) data;
                    if (bodyBean.getIs_follow() == 1) {// 已关注
                        mPresenter.unfollow(bodyBean.getFace_id(), listener);
                    } else {
                        mPresenter.follow(bodyBean.getFace_id(), listener);
                    }
                } else {
                    PhotoDetailModel.BodyBean.FaceListBean face1 = (PhotoDetailModel.BodyBean
                            .FaceListBean) data;
                    if (face1.getIs_follow() == 1) {// 已关注
                        mPresenter.unfollow(face1.getFace_id(), listener);
                    } else {
                        mPresenter.follow(face1.getFace_id(), listener);
                    }
                }
                break;
        }
    }

    /**
     * Moves the highlight guide to its next item, or removes it when it is no longer showing or
     * has no next item.
     */
    public void clickKnown(View v) {
        if (mHightLight.isShowing() && mHightLight.isNext()) {
            mHightLight.next();
        } else {
            mHightLight.remove();
        }
    }

    /**
     * Uses state saved when each screen was opened: temp for verification, tempFaceId for
     * add-friend and clickPosition for the other cases.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_VERIFY:
                // On success, the photo is unlocked in the adapter and its detail is opened as a
                // one-id list starting at index 0.
                if (resultCode == Activity.RESULT_OK) {
                    mAdapter.unlockPhoto(temp.getPhoto_id());
                    ArrayList<Long> ids = new ArrayList<>();
                    ids.add(temp.getPhoto_id());
                    if (NetworkUtils.isConnected()) {
                        startActivity(PhotoDetailActivity.buildIntent(mContext, ids, 0, 8));
                    } else {
                        ToastUtil.showToast("网络不可用");
                    }
                }
                break;
            case REQUEST_DETAIL:
                mAdapter.notifyItemChanged(clickPosition);
                break;
            case REQUEST_HUDONG:
                // Runs whatever the result code. The returned set holds browse history ids to drop
                // from the row at clickPosition: history ids 4, 5 and 6 with a returned set of 5
                // leave 4 and 6. Any exception, including one from a null result Intent, leaves
                // the history unchanged, and the row is redrawn either way.
                try {
                    HashSet<Long> ids = (HashSet<Long>) data.getSerializableExtra("ids");
                    FocusPhotoListResponse.BodyBean p = mAdapter.getPhotoData(clickPosition);
                    ArrayList<PhotoDetailModel.BodyBean.BrowseListBean> browe_history = p.getBrowe_history();
                    ArrayList<PhotoDetailModel.BodyBean.BrowseListBean> newBrows = new ArrayList<>();
                    for (PhotoDetailModel.BodyBean.BrowseListBean b : browe_history) {
                        boolean flag = true;
                        for (Long id : ids) {
                            if (b.getBrowe_history_id() == id) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {
                            newBrows.add(b);
                        }
                    }
                    p.setBrowe_history(newBrows);
                } catch (Exception e) {

                }
                mAdapter.notifyItemChanged(clickPosition);
                break;
            case REQUEST_ADD_FRIEND:
                // Only a RESULT_OK removes the card; cancelling leaves it in place.
                if (resultCode == Activity.RESULT_OK) {
                    mAdapter.deleteCard(clickPosition, tempFaceId);
                }
                break;
        }
    }

    /**
     * On an error the spinner stops and refresh is enabled again, so the user can retry by
     * pulling.
     */
    @Override
    public void stateError(String error) {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
    }


    /**
     * Removing with a null token drops every pending message, both the face hide and the tip hide.
     * They are queued again only by the next idle scroll or refresh result.
     */
    @Override
    public void onPause() {
        super.onPause();
        showFaceHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Ends load-more marked as failed and does not disable it, so the user can pull again.
     */
    @Override
    public void loadMoreDataError() {
        mRefreshLayout.finishLoadmore(false);
    }

    /**
     * Queries the greenDAO store for rows whose IsRead is false and lights the notice icon when at
     * least one exists. The saved flag lets later visibility changes show the same icon.
     */
    private void checkSystemMessage() {
        List<SystemMessageModel> lists = FaceLinkApplication.getInstance().getSystemMessageModelDao().queryBuilder()
                .where(SystemMessageModelDao.Properties.IsRead.eq(false)).build().list();
        hasNewNotice = lists.size() > 0;
        if (lists.size() > 0) {
            mIvNotice.setImageResource(R.mipmap.navigation_notice_new);
        } else {
            mIvNotice.setImageResource(R.mipmap.navigation_notice);
        }
    }

    /**
     * Lets other parts of the app set the notice state. The icon changes at once, so the views
     * must be bound when this is called.
     */
    public void hasNewNotice(boolean b) {
        if (b) {
            hasNewNotice = true;
            mIvNotice.setImageResource(R.mipmap.navigation_notice_new);
        } else {
            hasNewNotice = false;
            mIvNotice.setImageResource(R.mipmap.navigation_notice);
        }
    }
}
