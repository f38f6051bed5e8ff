/*
 * Shows one stored chat message as a page. The chat id in the arguments selects the message row
 * from the local database. The view then renders the body as text, as an image URL, or as a photo
 * fetched by id with its faces marked, plus an optional quoted parent message. While the page is
 * visible it also receives face-click events. Tapping a marked face opens a popup menu whose
 * buttons come back to onClick, which opens a profile or a search, or sends a follow or like
 * request. All requests are held in one CompositeSubscription that is cancelled along with the
 * view.
 */
package com.melsanex.facelink.module.message.chat;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.event.FaceClickEvent;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.greendao.gen.ChatMessageModelDao;
import com.melsanex.facelink.model.ChatMessageModel;
import com.melsanex.facelink.model.response.FollowResponse;
import com.melsanex.facelink.model.response.LikeModel;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.module.common.AddFriendVerifyActivity;
import com.melsanex.facelink.module.common.SearchFaceResultActivity;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.utils.UIHelper;
import com.melsanex.facelink.widget.FaceImageView;
import com.melsanex.facelink.widget.WaitingDialog;
import com.melsanex.facelink.widget.face_interact.OnButtonClickListener;
import com.melsanex.facelink.widget.face_interact.PopupMenuNew;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatFragment extends Fragment implements OnButtonClickListener {

    @Bind(R.id.iv_photo)
    FaceImageView mIvPhoto;
    @Bind
    (R.id.tv_text)
    TextView mTvText;
    @Bind(R.id.iv_replied_photo)
    RoundedImageView mIvRepliedPhoto;
    @Bind(R.id.tv_replied_text)
    TextView mTvRepliedText;
    @Bind(R.id.fl_replied)
    FrameLayout mFlReplied;
    /**
     * Holds every request started by the current view. onDestroyView unsubscribes it, after which
     * it cannot take new requests, so onCreateView creates a fresh one for each view.
     */
    CompositeSubscription mCompositeSubscription;
    private WaitingDialog mWaitingDialog;
    /**
     * Set only when a type 6 message's photo details arrive. onFaceClick reads its face list, so
     * it stays null for other types or until that request succeeds.
     */
    private PhotoDetailModel photoInfo;
    /**
     * Assigned in setUserVisibleHint, not in onCreateView, yet init dereferences it, so
     * setUserVisibleHint must run before the view is created.
     */
    ChatMessageModel message;

    /**
     * The id goes into the arguments bundle, which survives the fragment being recreated, and
     * setUserVisibleHint reads it back under the same "chatId" key.
     */
    public static ChatFragment newInstance(long chatId) {

        Bundle args = new Bundle();
        args.putLong("chatId", chatId);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, inflate);

        mCompositeSubscription = new CompositeSubscription();

        // init runs after ButterKnife.bind because it writes to the bound views.
        init();
        return inflate;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Long chatId = getArguments().getLong("chatId");
        // The row is queried again on every visibility change, shown or hidden. greenDAO's
        // unique() throws if more than one row matches the chat id.
        message = FaceLinkApplication.getInstance().getChatMessageModelDao().queryBuilder().where(ChatMessageModelDao.Properties.Chat_id.eq(chatId)).unique();
        //如果当前页面可见
        if (isVisibleToUser) {
            message.setIsRead(true);
            // Registration follows visibility, so face-click events reach only the page on screen.
            // onDestroy unregisters in case the page is destroyed while still visible.
            EventBus.getDefault().register(this);
            FaceLinkApplication.getInstance().getChatMessageModelDao().update(message);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    private void init() {
        //文字 图片 九宫格
        switch (message.getChat_type()) {
            case 0:
                mTvText.setText(message.getContent());
                mIvPhoto.setVisibility(View.GONE);
                break;
            case 1:
                mTvText.setVisibility(View.INVISIBLE);
                GlideUtil.loadImage(getActivity(), message.getContent(), mIvPhoto);
                break;
            case 6:
                mTvText.setVisibility(View.INVISIBLE);
                // For type 6 the content must be a numeric photo id, because Long.parseLong throws
                // NumberFormatException otherwise. The request runs on the io scheduler and
                // delivers on the main thread, so the callback can touch views.
                mCompositeSubscription.add(RetrofitHelper.getInstance().mPhotoDetailApiService.getDetail(1, Long.parseLong(message.getContent()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PhotoDetailModel>() {
                    @Override
                    public void call(PhotoDetailModel faceListModel) {
                        photoInfo = faceListModel;
                        if (faceListModel.getBody().getFace_list() != null) {
                            // The faces are handed over together with the photo's width and height
                            // before the image loads. Without a face list, only the image is
                            // shown.
                            mIvPhoto.setFaceData(photoInfo.getBody().getFace_list(), photoInfo.getBody().getPic_width(), photoInfo.getBody().getPic_height());
                        }
                        GlideUtil.loadImage(getActivity(), photoInfo.getBody().getPic_url(), mIvPhoto);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
                break;
        }

        //引用文字相关
        if (TextUtils.isEmpty(message.getParentChatContent())) {
            mFlReplied.setVisibility(View.GONE);
        } else {
            mFlReplied.setVisibility(View.VISIBLE);

            switch (message.getParentChatType()) {
                case 0:
                    mTvRepliedText.setVisibility(View.VISIBLE);
                    mIvRepliedPhoto.setVisibility(View.GONE);
                    mTvRepliedText.setText(message.getParentChatContent());
                    break;
                case 1:
                    mTvRepliedText.setVisibility(View.GONE);
                    mIvRepliedPhoto.setVisibility(View.VISIBLE);
                    GlideUtil.loadImage(getActivity(), message.getParentChatContent(), mIvRepliedPhoto);
                    break;
                case 6:
                    mTvRepliedText.setVisibility(View.GONE);
                    mIvRepliedPhoto.setVisibility(View.VISIBLE);
                    GlideUtil.loadImage(getActivity(), message.getTitle_image(), mIvRepliedPhoto);
                    break;

            }
        }
    }

    /**
     * Runs on the main thread because it builds and shows a popup. If no loaded face matches the
     * event's face id, the popup is shown without initFromChat. photoInfo is loaded only for type
     * 6 messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceClick(FaceClickEvent event) {
        PopupMenuNew popupMenuNew = new PopupMenuNew(getActivity());

        for (PhotoDetailModel.BodyBean.FaceListBean bodyBean : photoInfo.getBody().getFace_list()) {
            if (bodyBean.getFace_id() == event.faceInfo.getFace_id()) {
                popupMenuNew.initFromChat(bodyBean);
                break;
            }
        }

        popupMenuNew.setOnButtonClickListener(this);
        popupMenuNew.showAtLocation(getView(), Gravity.NO_GRAVITY, event.center_x, event.center_y);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests so that their callbacks do not reach views that
        // ButterKnife.unbind is about to clear.
        mCompositeSubscription.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.fl_replied)
    public void onViewClicked() {
    }

    /**
     * The popup passes in the face it was built for and the button that was pressed, and the
     * button id picks the action.
     */
    @Override
    public void onClick(final PhotoDetailModel.BodyBean.FaceListBean face, View view) {
        switch (view.getId()) {
            case R.id.iv_home:
                UIHelper.GoToOhtersHome(getActivity(), face.getUser_id());
                break;
            case R.id.iv_follow:
                if (FaceLinkApplication.isLogin()) {
                    // The flag flips before the request is sent, so 1 becomes 0 at once, and
                    // onError flips it back to 1 if the request fails. Any value other than 1
                    // counts as not followed.
                    if (face.getIs_follow() == 1) {
                        face.setIs_follow(0);
                    } else {
                        face.setIs_follow(1);
                    }

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("face_id", face.getFace_id());
                    // Only face_id is sent, not the new flag, and the empty success callback keeps
                    // the local flip.
                    mCompositeSubscription.add(RetrofitHelper.getInstance().mPhotoDetailApiService.follow(RetrofitHelper.parseJsonBody(params))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FollowResponse>() {
                        @Override
                        public void call(FollowResponse response) {

                        }
                    }, new ErrorCallback() {
                        @Override
                        public void onError(ObjectErrorModel.ErrorModel error) {
                            face.setIs_follow(face.getIs_follow() == 1 ? 0 : 1);
                            ToastUtil.showToast(error.getError_description());

                        }
                    }));
                } else {
                    ToastUtil.showToast("请先登录");
                }
                break;
            case R.id.iv_add:
                if (FaceLinkApplication.isLogin()) {
                    // The user name is passed only when is_claim is 1; otherwise the verify screen
                    // receives null.
                    String userName = null;
                    if (1 == face.getIs_claim()) {
                        userName = face.getUser_name();
                    }
                    startActivity(AddFriendVerifyActivity.buildIntent(getActivity(), userName, face.getSource_pic(), face.getFace_id(), face.getUser_id()));
                } else {
                    ToastUtil.showToast("请先登录");
                }
                break;
            case R.id.iv_search:
                startActivity(SearchFaceResultActivity.buildIntent(getActivity(), face.getFace_id(), face.getSource_pic()));
                break;
            case R.id.iv_thumb:
                if (FaceLinkApplication.isLogin()) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("content_id", face.getFace_id());
                    // Each like request sends source 2 with the face id as content_id.
                    params.put("source", 2);

                    // Uses the same flip-then-revert pattern as follow, here on isLike.
                    if (face.getIsLike() == 1) {
                        face.setIsLike(0);
                    } else {
                        face.setIsLike(1);
                    }

                    mCompositeSubscription.add(RetrofitHelper.getInstance().mPhotoDetailApiService.like(RetrofitHelper.parseJsonBody(params))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<LikeModel>() {
                                @Override
                                public void call(LikeModel likeModel) {

                                }
                            }, new ErrorCallback() {
                                @Override
                                public void onError(ObjectErrorModel.ErrorModel error) {
                                    face.setIsLike(face.getIsLike() == 1 ? 0 : 1);
                                    ToastUtil.showToast(error.getError_description());

                                }
                            }));
                } else {
                    ToastUtil.showToast("请先登录");
                }
                break;
        }
    }

    /**
     * The dialog is built once with the first message given, and later calls reuse it without
     * applying their message argument. It is shown only when it is not already showing and the
     * fragment is not detached, and any exception from show is caught and ignored.
     */
    public void showLoading(String message, boolean isCancelable) {
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(getActivity(), message);
        }
        mWaitingDialog.setCanceledOnTouchOutside(isCancelable);
        mWaitingDialog.startAnimation();
        mWaitingDialog.setCancelable(isCancelable);
        if (!mWaitingDialog.isShowing() && !isDetached()) {
            try {
                mWaitingDialog.show();
            } catch (Exception e) {
            }
        }
    }
}
