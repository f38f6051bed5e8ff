/*
 * Dialog showing one other user, either as an incoming friend request or as a system
 * recommendation, and letting the user accept, decline or open that user's home page.
 * onCreateDialog builds the window, binds the views and chooses the wording from data.getSource().
 * Each button sends a request through RetrofitHelper on the io scheduler and handles the reply on
 * the main thread. Requests are held in mCompositeSubscription, which onDismiss unsubscribes. A
 * successful reply reports through OnHandleListener and then dismisses.
 */
package com.melsanex.facelink.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.HasNewFriendResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.utils.UIHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragments are rebuilt with the no-argument constructor, which would leave data and
 * mHandleListener null; the annotation silences the lint check on the argument constructor.
 */
@SuppressLint("ValidFragment")
public class AddFriendDialog extends UnrestorableDialogFragment {


    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.iv_home)
    ImageView mIvHome;
    @Bind(R.id.tv_location)
    TextView mTvLocation;
    @Bind(R.id.tv_tip)
    TextView mTvTip;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    @Bind(R.id.tv_deny)
    TextView mTvDeny;
    @Bind(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    private Dialog dialog;

    /**
     * Source 0 marks a request sent by the other user; any other value is treated as a
     * recommendation.
     */
    private HasNewFriendResponse.RecommendFriendBean data;
    /**
     * Created in onCreateDialog, so the click handlers and onDismiss rely on the dialog having
     * been created first.
     */
    CompositeSubscription mCompositeSubscription;
    /**
     * Called without a null check when a request succeeds, so it must be set whenever a button can
     * send one.
     */
    private OnHandleListener mHandleListener;

    @SuppressLint("ValidFragment")
    public AddFriendDialog(HasNewFriendResponse.RecommendFriendBean data, OnHandleListener listener) {
        this.data = data;
        this.mHandleListener = listener;
    }

    /**
     * Leaves data null, and onCreateDialog reads data without a check, so a dialog built this way
     * cannot be shown.
     */
    public AddFriendDialog() {
        this(null, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.face_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(getActivity(), R.layout.dialog_add_friend, null);
        dialog.setContentView(contentView);
        // Binding must come before the setText calls below, which use the bound fields.
        ButterKnife.bind(this, contentView);
        dialog.setCanceledOnTouchOutside(true);

        mTvName.setText(data.getUser_name());
        GlideUtil.loadImage(getActivity(), data.getSource_pic(), mIvAvatar);
        // A request gets agree wording; a recommendation gets add-friend wording.
        if (data.getSource() == 0) {
            mTvTip.setText("TA要申请加您为好友，同意吗？");
            mTvConfirm.setText("同意");
        } else {
            mTvTip.setText("系统为您推荐，加TA为好友");
            mTvConfirm.setText("加好友");
        }
        // A fresh container each time the dialog is created, since onDismiss unsubscribes the
        // previous one and it cannot be reused.
        mCompositeSubscription = new CompositeSubscription();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Order matters: views are unbound and pending callbacks unsubscribed before the fragment is
     * removed from its manager. When the activity is destroyed with the dialog open, this runs
     * after the fragment has already left its manager.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ButterKnife.unbind(this);
        // Unsubscribing drops replies still in flight, so their callbacks cannot call dismiss or
        // the listener after the views are unbound.
        mCompositeSubscription.unsubscribe();
        if (getFragmentManager() != null) {
            // commit only queues the removal; it runs on a later pass of the main thread.
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }


    @OnClick({R.id.tv_confirm, R.id.iv_home, R.id.tv_deny, R.id.iv_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:

                break;
            // Declining sends status 0. For a request it answers through acceptFriend keyed by
            // friend_id; for a recommendation it calls ignoreFriend keyed by recommend_record_id.
            // Both report onIgnore on success.
            case R.id.tv_deny: {
                final HashMap<String, Object> map = new HashMap<>();
                map.put("status", 0);
                if (data.getSource() == 0) {
                    map.put("friend_id",data.getFriend_id());
                    // subscribeOn moves the network call to io, and observeOn brings both
                    // callbacks back to the main thread so they can touch the dialog.
                    mCompositeSubscription.add(RetrofitHelper.getInstance().mMessageApiService.acceptFriend(RetrofitHelper.parseJsonBody(map))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseResponse>() {
                                @Override
                                public void call(BaseResponse baseResponse) {
                                    mHandleListener.onIgnore();
                                    dismiss();
                                }
                            }, new ErrorCallback() {
                                @Override
                                public void onError(ObjectErrorModel.ErrorModel error) {
                                    // On a failed decline the dialog still closes, and the
                                    // server's error text is shown as a toast.
                                    dismiss();
                                    ToastUtil.showToast(error.getError_description());
                                }
                            }));
                } else {
                    map.put("recommend_record_id", data.getRecommend_record_id());
                    mCompositeSubscription.add(RetrofitHelper.getInstance().mMessageApiService.ignoreFriend(RetrofitHelper.parseJsonBody(map))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseResponse>() {
                                @Override
                                public void call(BaseResponse baseResponse) {
                                    mHandleListener.onIgnore();
                                    dismiss();
                                }
                            }, new ErrorCallback() {
                                @Override
                                public void onError(ObjectErrorModel.ErrorModel error) {
                                    dismiss();
                                    ToastUtil.showToast(error.getError_description());
                                }
                            }));
                }
            }
            break;
            // Accepting sends status 1 to acceptFriend for both kinds. For example, a
            // recommendation with source 2 puts its recommend_record_id under the friend_id key.
            case R.id.tv_confirm: {
                final HashMap<String, Object> map = new HashMap<>();
                map.put("status", 1);
                if (data.getSource() == 0) {
                    map.put("friend_id", data.getFriend_id());
                } else {
                    map.put("friend_id", data.getRecommend_record_id());
                }
                mCompositeSubscription.add(RetrofitHelper.getInstance().mMessageApiService.acceptFriend(RetrofitHelper.parseJsonBody(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseResponse>() {
                            @Override
                            public void call(BaseResponse baseResponse) {
                                // The listener hears of the accept before the dialog closes.
                                mHandleListener.onAccept();
                                dismiss();
                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                // Unlike a failed decline, a failed accept leaves the dialog open
                                // so the user can try again.
                                ToastUtil.showToast(error.getError_description());
                            }
                        }));
            }
            break;
            case R.id.iv_home:
                // Opens the other user's home page by user_id while the dialog stays open.
                UIHelper.GoToOhtersHome(getActivity(),data.getUser_id());
                break;
        }
    }

    /**
     * Callbacks run on the main thread after the server confirms. onAccept follows a successful
     * accept, and onIgnore follows either kind of decline.
     */
    public interface OnHandleListener {
        void onAccept();

        void onIgnore();

    }
}
