/*
 * Backs the message list screen with two server calls: checking for new friend requests, and
 * sending an automatic text message once a request is accepted. Both run on the IO scheduler,
 * deliver on the main thread and are registered through addSubscribe. Neither one reports a
 * failure to the user.
 */
package com.melsanex.facelink.presenter.message;

import com.melsanex.facelink.base.RxPresenter;
import com.melsanex.facelink.base.contract.MessageContract;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.HasNewFriendResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.MessageApi;
import com.melsanex.facelink.network.RetrofitHelper;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MessagePresenter extends RxPresenter<MessageContract.View> implements MessageContract.Presenter {
    /**
     * Read once from the RetrofitHelper singleton when the presenter is created, whereas
     * sendAcceptMessage reads the same service from the singleton at call time.
     */
    MessageApi mApi = RetrofitHelper.getInstance().mMessageApiService;

    @Override
    public void getNewFriends() {
        addSubscribe(mApi.getNewfiends()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HasNewFriendResponse>() {
                    @Override
                    public void call(HasNewFriendResponse hasNewFriendResponse) {
                        // The view is told only when both the body and its friend list are
                        // non-null; a list that is present but empty is still forwarded.
                        if (hasNewFriendResponse.getBody() != null) {
                            if (hasNewFriendResponse.getBody().getFriend_list() != null) {
                                mView.hasNewFriend(hasNewFriendResponse);
                            }
                        }
                    }
                }, new ErrorCallback() {
                    // The error handler does nothing, so a failed check leaves the view unchanged.
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {

                    }
                }));
    }

    @Override
    public void sendAcceptMessage(long userId) {
        HashMap<String, Object> param = new HashMap<>();
        // Sent as a chat_type 0 text message with fixed content and no chat_id, addressed by
        // user_id alone.
        param.put("chat_type", 0);
        param.put("content", "通过您的好友申请");
        param.put("user_id", userId);
        addSubscribe(RetrofitHelper.getInstance().mMessageApiService.sendMessage(RetrofitHelper.parseJsonBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    // Both callbacks are empty, so the caller gets no signal on whether the
                    // message was delivered.
                    @Override
                    public void call(BaseResponse baseResponse) {
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {

                    }
                }));
    }
}
