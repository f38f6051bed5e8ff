/*
 * Presents a photo detail screen: user actions such as deleting, commenting, favoriting,
 * following, claiming and reporting become network requests, and their outcomes go back to the
 * view, to a caller's listener or to a toast. Each action builds a small map of request fields and
 * wraps it with RetrofitHelper.parseJsonBody. It runs the call on the io scheduler and observes it
 * on the Android main thread, so every success and error callback can touch mView and show toasts
 * directly. Each subscription is handed to addSubscribe from RxPresenter. Failures arrive through
 * ErrorCallback as an ObjectErrorModel.ErrorModel, whose description is shown in most of the error
 * paths.
 */
package com.melsanex.facelink.presenter.detail;

import android.text.TextUtils;

import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.RxPresenter;
import com.melsanex.facelink.base.contract.PhotoDetailContract;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.CommentResponse;
import com.melsanex.facelink.model.response.FavResultModel;
import com.melsanex.facelink.model.response.FollowResponse;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.model.response.ReportReasonResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.PhotoDetailApi;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds no per-photo state; the photo, comment or face id comes in as an argument on each call, so
 * one instance can serve requests for different ids.
 */
public class PhotoDetailPresenter extends RxPresenter<PhotoDetailContract.View> implements PhotoDetailContract.Presenter {
    /**
     * Taken once from the RetrofitHelper singleton in the constructor; report and getReportReason
     * bypass it and use other services from the same singleton.
     */
    PhotoDetailApi mApi;

    public PhotoDetailPresenter() {
        this.mApi = RetrofitHelper.getInstance().mPhotoDetailApiService;
    }

    /**
     * Sends photo_id and, on success, tells the view through deletePhotoSuccess without reading
     * the response; failures only toast the server description.
     */
    @Override
    public void deletePhoto(long fileId) {
        HashMap<String, Object> parm = new HashMap<>();
        parm.put("photo_id", fileId);

        addSubscribe(mApi.deletePhoto(RetrofitHelper.parseJsonBody(parm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        mView.deletePhotoSuccess();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }

    /**
     * Posts a comment on a photo, optionally as a reply; the view shows a fixed message and the
     * caller's listener is notified only on success.
     */
    @Override
    public void comment(long photoId, long commentId, String content, final RetrofitHelper.RequestListener listener) {
        HashMap map = new HashMap();
        map.put("photo_id", photoId);
        // A commentId of 0 means no reply target, so the key is left out: commentId 0 sends only
        // photo_id and content, while commentId 42 also sends comment_id 42.
        if (commentId != 0) {
            map.put("comment_id", commentId);
        }
        map.put("content", content);
        addSubscribe(mApi.comment(RetrofitHelper.parseJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentResponse>() {
                    @Override
                    public void call(CommentResponse baseResponse) {
                        mView.showMsg("评论成功");
                        // Unlike follow and unfollow, the listener is not null-checked here, so
                        // callers must pass one or the success callback throws.
                        listener.onSuccess();

                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }

    /**
     * The view receives the status from the response body, not a fixed value, so it reflects
     * whatever favorite state the server reports.
     */
    @Override
    public void favorite(long photoId) {
        HashMap map = new HashMap();
        map.put("photo_id", photoId);
        addSubscribe(mApi.favorite(RetrofitHelper.parseJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FavResultModel>() {
                    @Override
                    public void call(FavResultModel result) {
                        mView.favResult(result.getBody().getStatus());

                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.error(error.getError_description());
                    }
                }));
    }


    /**
     * The id is sent under the face_id key together with the anonymity flag; a successful response
     * triggers nothing, so only failures are visible, as an error toast.
     */
    @Override
    public void setAnonymity(long mPhotoId, int flag) {
        HashMap map = new HashMap();
        map.put("face_id", mPhotoId);
        map.put("anonymity", flag);
        addSubscribe(mApi.setAnonymity(RetrofitHelper.parseJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.error(error.getError_description());
                    }
                }));
    }


    /**
     * The listener is optional here; on failure onFail runs before the toast, so callers can roll
     * back any optimistic UI state before the message appears.
     */
    @Override
    public void follow(long faceId, final RetrofitHelper.RequestListener listener) {
        HashMap map = new HashMap();
        map.put("face_id", faceId);

        addSubscribe(mApi.follow(RetrofitHelper.parseJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowResponse>() {
                    @Override
                    public void call(FollowResponse followResponse) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        if (listener != null) {
                            listener.onFail();
                        }
                        ToastUtil.error(error.getError_description());
                    }
                }));
    }

    /**
     * Mirrors follow with the same face_id body and listener handling, but the success payload is
     * read only as a BaseResponse.
     */
    @Override
    public void unfollow(long faceId, final RetrofitHelper.RequestListener listener) {
        HashMap map = new HashMap();
        map.put("face_id", faceId);

        addSubscribe(mApi.unfollow(RetrofitHelper.parseJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse followResponse) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        if (listener != null) {
                            listener.onFail();
                        }
                        ToastUtil.error(error.getError_description());
                    }
                }));
    }

    /**
     * Reports the outcome to the view as an int, 1 on success and 0 on failure, so the view always
     * hears back whichever way the request ends.
     */
    @Override
    public void claim(long uid) {
        HashMap map = new HashMap();
        map.put("face_id", uid);
        addSubscribe(mApi.claim(RetrofitHelper.parseJsonBody(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        mView.claimResult(1);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mView.claimResult(0);
                        ToastUtil.error(error.getError_description());
                    }
                }));
    }

    /**
     * Loads the photo; the first argument tells the endpoint whether the user is logged in, 1 when
     * FaceLinkApplication.isLogin() is true and 0 otherwise, so the response can differ for
     * anonymous users.
     */
    @Override
    public void getDetail(long photoId) {
        addSubscribe(mApi.getDetail(FaceLinkApplication.isLogin() ? 1 : 0, photoId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PhotoDetailModel>() {
                    @Override
                    public void call(PhotoDetailModel data) {
                        mView.showPhotoDetail(data);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        // Error code 100001 is treated apart from other errors: it calls
                        // photoHasBeenDelete with the description and skips both the toast and
                        // stateError, while any other code shows a toast and puts the view into
                        // its error state.
                        if (TextUtils.equals(error.getError_code(), "100001")) {
                            mView.photoHasBeenDelete(error.getError_description());
                        } else {
                            ToastUtil.error(error.getError_description());
                            mView.stateError(error.getError_description());
                        }
                    }
                }));
    }

    /**
     * Files a report through the user API with content_id, reason_id and a fixed report_type of 3;
     * the view is not notified either way.
     */
    @Override
    public void report(int reasonId, long photoId) {
        HashMap<String, Object> parm = new HashMap<>();
        parm.put("content_id", photoId);
        parm.put("reason_id", reasonId);
        parm.put("report_type", 3);

        addSubscribe(RetrofitHelper.getInstance().mUserApi.report(RetrofitHelper.parseJsonBody(parm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        ToastUtil.showToast("举报成功");
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        // Failure shows a fixed text and ignores the server's error description.
                        ToastUtil.showToast("举报失败");
                    }
                }));
    }

    /**
     * Fetches the list of report reasons from the settings API and hands the whole response to the
     * view to build its dialog; failures only toast.
     */
    @Override
    public void getReportReason() {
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
