/*
 * Drives the chat screen's server actions: fetching report reasons, reporting or blocking a user,
 * sending a text reply and deleting a friend. Each method builds a request, runs it on the RxJava
 * IO scheduler, delivers the result on the Android main thread so callbacks can touch mView, and
 * registers the subscription through addSubscribe from RxPresenter. Deleting and blocking share
 * one follow-up: only after the server succeeds are the recent-contact row and the stored messages
 * from that user removed locally, and then the view is told. Failures end in a toast with either
 * the server's description or a fixed text.
 */
package com.melsanex.facelink.presenter.message;

import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.RxPresenter;
import com.melsanex.facelink.base.contract.ChatContract;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.greendao.gen.ChatMessageModelDao;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.ReportReasonResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatPresenter extends RxPresenter<ChatContract.View> implements ChatContract.Presenter {
    @Override
    public void getReportReason() {
        // Each call makes a fresh request, and the whole response goes to the view's report
        // dialog, so the reason list is not kept here.
        addSubscribe(RetrofitHelper.getInstance().mSettingApiService.getReportReason()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReportReasonResponse>() {
                    @Override
                    public void call(ReportReasonResponse reportReasonResponse) {
                        mView.showReportReasonDialog(reportReasonResponse);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        // Shows the server's own error text and leaves the view as it was.
                        ToastUtil.showToast(error.getError_description());

                    }
                }));

    }

    @Override
    public void report(int reasonId, long userId) {
        // Keys are the server's JSON field names, and the map becomes the request body through
        // RetrofitHelper.parseJsonBody.
        HashMap<String, Object> param = new HashMap<>();
        param.put("content_id", userId);
        param.put("reason_id", reasonId);
        // report_type 1 goes with a reason the caller chose, while addBlackList sends report_type
        // 2 to the same endpoint with reason_id fixed at 1.
        param.put("report_type", 1);
        addSubscribe(RetrofitHelper.getInstance().mUserApi.report(RetrofitHelper.parseJsonBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        // A fixed confirmation toast saying the report will be handled within 24
                        // hours; nothing in the view changes.
                        ToastUtil.showToast("举报成功，我们会在24小时内处理您的举报");
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast("举报失败");
                    }
                }));

    }

    @Override
    public void sendComment(String inputText, long chatId, long userId) {
        HashMap<String, Object> param = new HashMap<>();
        // chat_id ties the reply to an existing conversation, and chat_type 0 is the text kind
        // used by the other text senders in this package.
        param.put("chat_id", chatId);
        param.put("chat_type", 0);
        param.put("content", inputText);
        param.put("user_id", userId);
        addSubscribe(RetrofitHelper.getInstance().mMessageApiService.sendMessage(RetrofitHelper.parseJsonBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        // cancelLoading runs on success and on failure alike, so the loading state
                        // is cleared however the request ends.
                        mView.cancelLoading();
                        ToastUtil.showToast("回复成功");
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mView.cancelLoading();
                        // On failure a fixed toast is shown instead of the server's error
                        // description.
                        ToastUtil.showToast("对方可能不在线");
                    }
                }));
    }

    @Override
    public void deleteFriend(final long userId) {
        final HashMap<String, Object> param = new HashMap<>();
        param.put("friend_user_id", userId);
        addSubscribe(RetrofitHelper.getInstance().mUserApi.deleteFriend(RetrofitHelper.parseJsonBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        // Local cleanup runs only after the server confirms the deletion, so a
                        // failed request leaves local data intact; deleteByKey removes the
                        // recent-contact entry keyed by this userId.
                        FaceLinkApplication.getInstance().getRecentContactModelDao().deleteByKey(userId);
                        // Bulk-deletes every stored message whose Send_id is this userId.
                        // executeDeleteWithoutDetachingEntities deletes in the database without
                        // clearing greenDAO's identity scope, so entities for these rows that are
                        // already loaded stay in memory.
                        FaceLinkApplication.getInstance().getChatMessageModelDao().queryBuilder()
                                .where(ChatMessageModelDao.Properties.Send_id.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
                        // Called after both deletes, so the view refreshes against a store that no
                        // longer holds this contact.
                        mView.deleteFriendSuccess();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast(error.getError_description());

                    }
                }));
    }

    @Override
    public void addBlackList(final long userId) {
        final HashMap<String, Object> param = new HashMap<>();
        param.put("content_id", userId);
        // Blocking is sent as a report with report_type 2 and a fixed reason_id of 1, so no reason
        // dialog is needed first.
        param.put("reason_id", 1);
        param.put("report_type", 2);
        addSubscribe(RetrofitHelper.getInstance().mUserApi.report(RetrofitHelper.parseJsonBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse reportReasonResponse) {
                        // On success the same local cleanup as deleteFriend runs, and the view
                        // gets the same deleteFriendSuccess callback.
                        FaceLinkApplication.getInstance().getRecentContactModelDao().deleteByKey(userId);
                        FaceLinkApplication.getInstance().getChatMessageModelDao().queryBuilder()
                                .where(ChatMessageModelDao.Properties.Send_id.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
                        mView.deleteFriendSuccess();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast("屏蔽失败");
                    }
                }));


    }
}
