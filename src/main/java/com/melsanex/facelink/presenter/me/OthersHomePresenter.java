/*
 * Backs the screen that shows another user's profile and the actions on that user. getUserInfo()
 * loads the profile, and deleteFriend() and addBlackList() call the server and, once it confirms,
 * remove that user's locally stored recent-contact entry. report() and getReportReason() drive
 * reporting. Each request builds a small parameter map, turns it into a JSON body with
 * RetrofitHelper.parseJsonBody, runs on the IO scheduler and reports back on the main thread. The
 * local database is changed only in success callbacks, so a failed request leaves local data as it
 * was.
 */
package com.melsanex.facelink.presenter.me;

import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.RxPresenter;
import com.melsanex.facelink.base.contract.OthersHomeContract;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.greendao.gen.ChatMessageModelDao;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.ReportReasonResponse;
import com.melsanex.facelink.model.response.UserInfoModel;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.network.UserApi;
import com.melsanex.facelink.utils.ToastUtil;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OthersHomePresenter extends RxPresenter<OthersHomeContract.View> implements OthersHomeContract.Presenter {

    /**
     * User service from the shared RetrofitHelper. The action methods read mUserApi from
     * RetrofitHelper.getInstance() directly rather than through this field.
     */
    UserApi mApi;

    public OthersHomePresenter() {
        mApi = RetrofitHelper.getInstance().mUserApi;
    }

    @Override
    public void getUserInfo(int loginFlag, long userId) {
        addSubscribe(mApi.getOthersInfo(loginFlag, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInfoModel>() {
                    @Override
                    public void call(UserInfoModel infoModel) {
                        mView.showUserInfo(infoModel);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mView.showMsg(error.getError_description());
                    }
                }));
    }

    @Override
    public void deleteFriend(final long userId) {
        HashMap<String, Object> parm = new HashMap<>();
        parm.put("friend_user_id", userId);
        addSubscribe(RetrofitHelper.getInstance().mUserApi.deleteFriend(RetrofitHelper.parseJsonBody(parm))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        // The recent contact row is deleted by its primary key userId. Then every
                        // chat message whose Send_id equals userId is removed in one bulk delete,
                        // which does not detach entities already loaded into the session.
                        FaceLinkApplication.getInstance().getRecentContactModelDao().deleteByKey(userId);
                        FaceLinkApplication.getInstance().getChatMessageModelDao().queryBuilder().where(ChatMessageModelDao.Properties.Send_id.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
                        // This is sent only after both local deletes. On failure the view gets
                        // false instead, along with a toast showing the server's description.
                        mView.deleteFriendResult(true);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mView.deleteFriendResult(false);
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }

    @Override
    public void addBlackList(final long userId) {
        // Uses the report endpoint with report_type 2 and a fixed reason_id of 1, where report()
        // sends report_type 1 and the caller's reason. content_id carries the user id in both.
        HashMap<String, Object> parm = new HashMap<>();
        parm.put("content_id", userId);
        parm.put("reason_id", 1);
        parm.put("report_type", 2);
        addSubscribe(RetrofitHelper.getInstance().mUserApi.report(RetrofitHelper.parseJsonBody(parm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        // Only the recent contact entry is removed here, and chat messages stay,
                        // unlike in deleteFriend(). The view is notified through the same
                        // deleteFriendResult(true) callback.
                        FaceLinkApplication.getInstance().getRecentContactModelDao().deleteByKey(userId);
                        mView.deleteFriendResult(true);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        // Failure shows fixed toast text instead of the server's description, and
                        // the view gets no callback.
                        ToastUtil.showToast("屏蔽失败");
                    }
                }));
    }

    @Override
    public void removeBlackList(long userId) {
        HashMap<String, Object> parm = new HashMap<>();
        parm.put("user_id", userId);
        addSubscribe(RetrofitHelper.getInstance().mUserApi.removeBlackList(RetrofitHelper.parseJsonBody(parm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        // Only failures are surfaced, as a toast showing the server's error
                        // description.
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }

    @Override
    public void report(int reasonId, long userId) {
        HashMap<String, Object> parm = new HashMap<>();
        parm.put("content_id", userId);
        parm.put("reason_id", reasonId);
        parm.put("report_type", 1);
        addSubscribe(RetrofitHelper.getInstance().mUserApi.report(RetrofitHelper.parseJsonBody(parm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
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
    public void getReportReason() {
        // Report reasons come from the settings service rather than the user service. The whole
        // response is passed to showReportReasonDialog.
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
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }
}
