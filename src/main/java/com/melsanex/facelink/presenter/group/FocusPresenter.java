/*
 * Drives a focus feed screen: each public method builds a page number or request map, sends it
 * through a Retrofit service on the IO scheduler, and delivers the result to the view on the
 * Android main thread. Every subscription is handed to addSubscribe from the base presenter. The
 * one shared state is currentPage: zip resets it and loads page 1 together with the hot-face list,
 * and getPhotoList then advances it page by page, stepping back on failure. Action requests such
 * as follow, claim, like or comment report back through toasts, the view's showMsg, or a
 * RequestListener.
 */
package com.melsanex.facelink.presenter.group;

import com.melsanex.facelink.base.RxPresenter;
import com.melsanex.facelink.base.contract.FocusContract;
import com.melsanex.facelink.model.FocusZip;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.CommentResponse;
import com.melsanex.facelink.model.response.FavResultModel;
import com.melsanex.facelink.model.response.FocusFaceWithMeResponse;
import com.melsanex.facelink.model.response.FocusPhotoListResponse;
import com.melsanex.facelink.model.response.FocusRecommendFriendResponse;
import com.melsanex.facelink.model.response.FollowResponse;
import com.melsanex.facelink.model.response.HotFaceResponse;
import com.melsanex.facelink.model.response.LikeModel;
import com.melsanex.facelink.model.response.MaybeClaimResponse;
import com.melsanex.facelink.model.response.ReportReasonResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.FocusApi;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class FocusPresenter extends RxPresenter<FocusContract.View> implements FocusContract.Presenter {

    /**
     * Page of the photo list most recently requested; zip sets it to 1, getPhotoList advances it
     * before each request, and a failed request rolls it back by one.
     */
    private int currentPage = 1;
    /**
     * Focus service read once from the RetrofitHelper singleton in the constructor; getHotFace
     * reads that same singleton field again instead of using this one.
     */
    FocusApi mApi;

    public FocusPresenter() {
        mApi = RetrofitHelper.getInstance().mFocusApiService;
    }

    @Override
    public void getPhotoList() {
        // Incremented before the call so the request asks for the next page: after zip has loaded
        // page 1, the first call fetches page 2, the next one page 3.
        currentPage++;
        addSubscribe(mApi.getPhotoList(currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FocusPhotoListResponse>() {
                    @Override
                    public void call(FocusPhotoListResponse focusPhotoListResponse) {
                        mView.cancelLoading();
                        // A null or empty body is taken as the end of the list, so the view is
                        // told there is no more data; currentPage stays advanced in that case.
                        if (focusPhotoListResponse.body == null || focusPhotoListResponse.body.isEmpty()) {
                            mView.noMoreData();
                        } else {
                            mView.showMoreData(focusPhotoListResponse);
                        }

                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel errorModel) {
                        mView.loadMoreDataError();
                        mView.cancelLoading();
                        // Undoes the increment from the start of the method so the next attempt
                        // asks for the same page again; e.g. a failed request for page 3 leaves
                        // currentPage at 2, and a retry requests page 3.
                        currentPage--;
                        mView.showMsg(errorModel.getError_description());
                    }
                })
        );
    }

    @Override
    public void getHotFace() {
        // Fetches the hot-face list alone; unlike zip it leaves currentPage untouched, and a
        // failure produces no view update.
        addSubscribe(RetrofitHelper.getInstance().mFocusApiService.getHotFace().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HotFaceResponse>() {
                    @Override
                    public void call(HotFaceResponse hotFaceResponse) {
                        mView.showHotFace(hotFaceResponse);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel errorModel) {

                    }
                })
        );
    }

    @Override
    public void getReportReason() {
        // Loads the report reasons from the settings service and hands them to the view as a
        // dialog; an error goes to a toast rather than to the view.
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
                    public void onError(ObjectErrorModel.ErrorModel errorModel) {
                        ToastUtil.showToast(errorModel.getError_description());
                    }
                })
        );
    }

    @Override
    public void report(int reasonId, long photoId) {
        // The photo id is sent as content_id together with the reason and a fixed report_type, and
        // RetrofitHelper.parseJsonBody turns the map into the JSON request body.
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
                        // The outcome is signalled only by fixed toast text; the response body is
                        // not read, and the failure branch likewise ignores the server's error
                        // description.
                        ToastUtil.showToast("举报成功");
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel errorModel) {
                        ToastUtil.showToast("举报失败");
                    }
                })
        );
    }

    @Override
    public void unfollow(long faceId, final RetrofitHelper.RequestListener listener) {
        // The body carries only face_id; follow and followWithoutResult build the same map for the
        // follow endpoint.
        Map map = new HashMap<>();
        map.put("face_id", faceId);
        addSubscribe(RetrofitHelper.getInstance().mPhotoDetailApiService.unfollow(RetrofitHelper.parseJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse followResponse) {
                        // The listener is optional here: with null, success is silent, and a
                        // failure still reaches the view through showMsg.
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel errorModel) {
                        if (listener != null) {
                            listener.onFail();
                        }
                        mView.showMsg(errorModel.getError_description());
                    }
                })
        );
    }

    @Override
    public void follow(long faceId, final RetrofitHelper.RequestListener listener) {
        Map map = new HashMap<>();
        map.put("face_id", faceId);
        addSubscribe(RetrofitHelper.getInstance().mPhotoDetailApiService.follow(RetrofitHelper.parseJsonBody(map))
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
                    public void onError(ObjectErrorModel.ErrorModel errorModel) {
                        if (listener != null) {
                            listener.onFail();
                        }
                        mView.showMsg(errorModel.getError_description());
                    }
                })
        );
    }

    @Override
    public void followWithoutResult(long faceId) {
        Map map = new HashMap<>();
        map.put("face_id", faceId);
        // Sends the same follow request as follow but ignores the response; only a failure is
        // surfaced, by cancelling the loading indicator and showing the server's message.
        addSubscribe(RetrofitHelper.getInstance().mPhotoDetailApiService.follow(RetrofitHelper.parseJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowResponse>() {
                    @Override
                    public void call(FollowResponse followResponse) {

                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel errorModel) {
                        mView.cancelLoading();
                        mView.showMsg(errorModel.getError_description());
                    }
                })
        );
    }

    @Override
    public void claim(long faceId) {
        Map map = new HashMap<>();
        map.put("face_id", faceId);
        addSubscribe(RetrofitHelper.getInstance().mPhotoDetailApiService.claim(RetrofitHelper.parseJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                               @Override
                               public void call(BaseResponse baseResponse) {
                                   // Both the success and failure paths clear the loading
                                   // indicator before their toast, so the view's loading state
                                   // ends either way.
                                   mView.cancelLoading();
                                   ToastUtil.showToast("申请成功");
                               }
                           }
                        , new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel errorModel) {
                        mView.cancelLoading();
                        ToastUtil.showToast(errorModel.getError_description());
                    }
                })
        );
    }

    @Override
    public void claimMaybeI(long faceId, final int flag, final RetrofitHelper.RequestListener listener) {
        Map map = new HashMap<>();
        map.put("maybe_face_id", faceId);
        // The flag key is sent only when the caller passes 0, and then with value 1; any other
        // flag sends maybe_face_id alone. E.g. flag 0 sends {maybe_face_id, flag: 1}, while flag 1
        // sends {maybe_face_id}.
        if (flag == 0) {
            map.put("flag", 1);
        }
        addSubscribe(RetrofitHelper.getInstance().mPhotoDetailApiService.claimMaybeI(RetrofitHelper.parseJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        mView.cancelLoading();
                        // listener is called without a null check, so callers must pass one; the
                        // confirmation toast appears only when flag is 1, so a flag 0 call
                        // succeeds with only the listener notified.
                        listener.onSuccess();
                        if (flag == 1) {
                            ToastUtil.showToast("认领成功");
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel errorModel) {
                        mView.cancelLoading();
                        ToastUtil.showToast(errorModel.getError_description());
                    }
                })
        );
    }

    @Override
    public void getFaceWithMe() {
        addSubscribe(mApi.getFaceWithMe()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FocusFaceWithMeResponse>() {
                    @Override
                    public void call(FocusFaceWithMeResponse response) {
                        // An absent or empty body returns before cancelLoading, so the view is
                        // neither updated nor told to stop loading; only a non-empty list is
                        // shown.
                        if (response.getBody() == null || response.getBody().isEmpty()) {
                            return;
                        }
                        mView.cancelLoading();
                        mView.showFaceWithMe(response.getBody());
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel errorModel) {
                        mView.cancelLoading();
                        ToastUtil.showToast(errorModel.getError_description());
                    }
                })
        );
    }

    @Override
    public void getMaybeAndClaim() {
        // Passes the whole response to the view without the empty check that getClaimInfo applies
        // to the same endpoint; errors produce no view update.
        addSubscribe(mApi.getMaybeAndClaim()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MaybeClaimResponse>() {
                    @Override
                    public void call(MaybeClaimResponse maybeClaimResponse) {
                        mView.showMaybeAndClaim(maybeClaimResponse);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel errorModel) {

                    }
                })
        );
    }

    @Override
    public void getRecommendFriends() {
        // Always requests page 1 of recommendations; the same early return on an empty body as in
        // getFaceWithMe applies below.
        addSubscribe(mApi.getRecommandFriends(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FocusRecommendFriendResponse>() {
                    @Override
                    public void call(FocusRecommendFriendResponse response) {
                        if (response.getBody() == null || response.getBody().isEmpty()) {
                            return;
                        }
                        mView.cancelLoading();
                        mView.showRecommendFriend(response.getBody());
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel errorModel) {
                        mView.cancelLoading();
                        ToastUtil.showToast(errorModel.getError_description());
                    }
                })
        );
    }

    @Override
    public void like(long faceId) {
        Map map = new HashMap<>();
        // The faceId argument is sent as content_id together with a fixed source value; the
        // LikeModel result is not used, and only an error reaches the view.
        map.put("content_id", faceId);
        map.put("source", 2);
        addSubscribe(RetrofitHelper.getInstance().mPhotoDetailApiService.like(RetrofitHelper.parseJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LikeModel>() {
                    @Override
                    public void call(LikeModel likeModel) {
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mView.showMsg(error.getError_description());
                    }
                }));
    }

    @Override
    public void favPhoto(long photoId) {
        Map map = new HashMap<>();
        map.put("photo_id", photoId);
        addSubscribe(RetrofitHelper.getInstance().mPhotoDetailApiService.favorite(RetrofitHelper.parseJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FavResultModel>() {
                    @Override
                    public void call(FavResultModel result) {
                        // Status 1 shows one fixed toast and any other status shows the other; a
                        // failed request shows nothing at all.
                        if (result.getBody().getStatus() == 1) {
                            ToastUtil.showToast("收藏成功");

                        } else {
                            ToastUtil.showToast("取消收藏");
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel errorModel) {
                    }
                })
        );
    }

    @Override
    public void comment(long faceId, String content, final RetrofitHelper.RequestListener listener) {
        Map map = new HashMap<>();
        // The faceId argument is sent under the photo_id key, alongside the comment text.
        map.put("photo_id", faceId);
        map.put("content", content);
        addSubscribe(RetrofitHelper.getInstance().mPhotoDetailApiService.comment(RetrofitHelper.parseJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentResponse>() {
                               @Override
                               public void call(CommentResponse baseResponse) {
                                   mView.showMsg("评论成功");
                                   // listener is called without a null check on both paths, so it
                                   // must be non-null; the view message is shown before the
                                   // listener runs.
                                   listener.onSuccess();
                               }
                           }
                        , new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel errorModel) {
                        mView.showMsg(errorModel.getError_description());
                        listener.onFail();
                    }
                })
        );
    }

    /**
     * Resets paging to page 1 and requests hot faces and the first photo page together through
     * Observable.zip; the combiner runs only once both responses have arrived, and if either
     * request fails the whole load goes to the error callback.
     */
    public void zip() {
        currentPage = 1;
        addSubscribe(Observable.zip(
                mApi.getHotFace(),
                mApi.getPhotoList(1),
                new Func2<HotFaceResponse, FocusPhotoListResponse, FocusZip>() {
                    @Override
                    public FocusZip call(HotFaceResponse hotFace, FocusPhotoListResponse focusInfoListResponse) {
                        FocusZip mFocusZip = new FocusZip();
                        // The hot-face body is copied as is, while a null photo body is treated as
                        // an empty list so that the success path can report an empty state.
                        mFocusZip.hotFaceList.addAll(hotFace.getBody());
                        if (focusInfoListResponse.body != null) {
                            mFocusZip.photoList.addAll(focusInfoListResponse.body);
                        }
                        return mFocusZip;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FocusZip>() {
                    @Override
                    public void call(FocusZip focusZip) {
                        mView.cancelLoading();
                        if (focusZip.photoList.isEmpty()) {
                            mView.stateEmpty();
                        } else {

                            // Marks the first photo of each run of same-day items by comparing
                            // each photo's day of year with the previous one's. E.g. photos
                            // created on days 40, 40 and 39 get showDate on the first and third
                            // only. Photos matching the previous day keep whatever showDate they
                            // already had, and equal day-of-year values from different years count
                            // as the same day when they are adjacent.
                            Calendar target = Calendar.getInstance();
                            int oldCalendar = -1;
                            for (FocusPhotoListResponse.BodyBean photo : focusZip.photoList) {
                                target.setTime(new Date(photo.getCreate_time()));
                                int currentCalendar = target.get(Calendar.DAY_OF_YEAR);
                                if (currentCalendar != oldCalendar) {
                                    photo.setShowDate(true);
                                    oldCalendar = currentCalendar;
                                }
                            }
                        }
                        // showFaceAndPhoto runs in both branches, so the hot faces are still
                        // delivered when the photo list is empty.
                        mView.showFaceAndPhoto(focusZip);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel errorModel) {
                        mView.cancelLoading();
                        ToastUtil.showToast(errorModel.getError_description());
                        // On failure the view still receives an empty FocusZip, so it gets empty
                        // hot-face and photo lists after the error toast.
                        mView.showFaceAndPhoto(new FocusZip());
                    }
                })
        );
    }

    @Override
    public void getClaimInfo() {
        // Uses the same endpoint as getMaybeAndClaim but passes only the body list to showMaybeI,
        // and only when that list is non-empty; errors produce no view update.
        addSubscribe(mApi.getMaybeAndClaim()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MaybeClaimResponse>() {
                    @Override
                    public void call(MaybeClaimResponse response) {
                        if (response.getBody() == null || response.getBody().isEmpty()) {
                            return;
                        }
                        mView.showMaybeI(response.getBody());
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel errorModel) {

                    }
                }));
    }

}
