/*
 * Backs a photo's comment area: it loads and pages comments, posts comments and replies, deletes
 * and reports comments, and sends claim, like and follow requests for the photo. Each request is
 * an Rx chain that runs on the io scheduler, delivers on the main thread and is registered with
 * addSubscribe. Comment list requests are also tracked in mCommentSubscription, so each newer list
 * request cancels the older one. Posting a comment reloads page 1 through that same path. Most
 * failures surface as a toast or as a message on the view, and only list loads also put the view
 * in its error state.
 */
package com.melsanex.facelink.presenter.detail;

import com.melsanex.facelink.base.RxPresenter;
import com.melsanex.facelink.base.contract.PhotoCommentContract;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.CommentResponse;
import com.melsanex.facelink.model.response.FollowResponse;
import com.melsanex.facelink.model.response.LikeModel;
import com.melsanex.facelink.model.response.PhotoCommentModel;
import com.melsanex.facelink.model.response.ReportReasonResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.PhotoDetailApi;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PhotoCommentPresenter extends RxPresenter<PhotoCommentContract.View>
        implements PhotoCommentContract.Presenter {

    /**
     * Photo-detail service, set once in the constructor. It serves the comment list, posting and
     * liking, while the other calls read their services from RetrofitHelper directly.
     */
    PhotoDetailApi mApi;
    /**
     * The comment list request in flight, for page 1 or a later page. Keeping it separately lets
     * the next list request cancel it, so an older response cannot reach the view after a newer
     * one was asked for.
     */
    private Subscription mCommentSubscription;

    public PhotoCommentPresenter() {
        mApi = RetrofitHelper.getInstance().mPhotoDetailApiService;
    }

    @Override
    public void loadData(long face_id) {
        unSubsribe();            //一般在这里需要取消此前的订阅，也就是在这里加入下面这句代码
        // Loading always starts from page 1.
        getCommentList(face_id);
    }

    @Override
    public void getCommentList(long faceId) {
        // Only a pending comment list request is cancelled; other requests keep running.
        if (mCommentSubscription != null) {
            mCommentSubscription.unsubscribe();
        }
        // The page is fixed at 1. The assignment inside addSubscribe records the new request as
        // the current one and also registers it. On failure the view gets both a message and its
        // error state.
        addSubscribe(mCommentSubscription = mApi.getCommentList(faceId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PhotoCommentModel>() {
                    @Override
                    public void call(PhotoCommentModel response) {
                        mView.showComment(response.getBody());
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mView.showMsg(error.getError_description());
                        mView.stateError(error.getError_description());
                    }
                }));
    }

    @Override
    public void loadMoreComment(long faceId, int page) {
        // Same ordering as getCommentList: cancel the pending list request, then add the new one.
        if (mCommentSubscription != null) {
            mCommentSubscription.unsubscribe();
        }
        // The page comes from the caller, and a success adds to the view's list rather than
        // replacing it.
        addSubscribe(mCommentSubscription = mApi.getCommentList(faceId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PhotoCommentModel>() {
                    @Override
                    public void call(PhotoCommentModel response) {
                        // An empty or null comment_list is not an error here; it marks the end of
                        // paging. Example: loadMoreComment(id, 3) returning an empty list calls
                        // noMoreComment instead of showMoreComment.
                        if (response.getBody().getComment_list() == null || response.getBody().getComment_list().isEmpty()) {
                            mView.noMoreComment();
                        } else {
                            mView.showMoreComment(response.getBody());
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mView.showMsg(error.getError_description());
                        mView.stateError(error.getError_description());
                    }
                }));
    }

    @Override
    public void report(int reasonId, long commentID) {
        // The report body carries the comment id as content_id, the chosen reason_id and
        // report_type 6. The result is shown only as a toast.
        HashMap<String, Object> parm = new HashMap<>();
        parm.put("content_id", commentID);
        parm.put("reason_id", reasonId);
        parm.put("report_type", 6);
        addSubscribe(RetrofitHelper.getInstance().mUserApi.report(RetrofitHelper.parseJsonBody(parm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        ToastUtil.showToast("举报成功,我们会在24小时内处理您的举报");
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
        // Fetched reasons go straight to the view's dialog; a failure only shows a toast.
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

    @Override
    public void deleteComment(final long commentId) {
        // commentId is final so the success callback can tell the view which comment to remove.
        // The list is not reloaded after a delete.
        addSubscribe(RetrofitHelper.getInstance().mPhotoDetailApiService.deleteComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        mView.deleteCommentSuccess(commentId);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }

    @Override
    public void comment(final long faceId, long commentId, String content) {
        // Example body: comment(7, 0, "hi") sends content and photo_id 7 only, while comment(7,
        // 12, "hi") also sends comment_id 12. The faceId parameter is sent as photo_id.
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        // a reply targets an existing comment; 0 means a top-level comment
        if (commentId != 0) {
            map.put("comment_id", commentId);
        }

        map.put("photo_id", faceId);
        addSubscribe(mApi.comment(RetrofitHelper.parseJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentResponse>() {
                    @Override
                    public void call(CommentResponse commentResponse) {
                        ToastUtil.showToast("评论成功");
                        // After a successful post, page 1 is reloaded rather than the new comment
                        // being inserted locally, so the shown list comes from the server. This
                        // reload cancels any pending comment list request before it starts.
                        getCommentList(faceId);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        // A failed post shows a message but does not set the error state, so the
                        // current list stays on screen.
                        mView.showMsg(error.getError_description());
                    }
                }));
    }

    @Override
    public void claim(long faceId) {
        // The photo id is sent as face_id. Loading is cancelled on both success and failure, so
        // the indicator does not stay up after an error.
        HashMap<String, Object> parm = new HashMap<>();
        parm.put("face_id", faceId);
        addSubscribe(RetrofitHelper.getInstance().mPhotoDetailApiService.claim(RetrofitHelper.parseJsonBody(parm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        mView.cancelLoading();
                        ToastUtil.showToast("申请成功");
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mView.cancelLoading();
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }

    @Override
    public void likeWithResult(long faceId) {
        // Sends content_id and source 2. The LikeModel response is ignored, and only errors reach
        // the view.
        HashMap<String, Object> parm = new HashMap<>();
        parm.put("content_id", faceId);
        parm.put("source", 2);
        addSubscribe(mApi.like(RetrofitHelper.parseJsonBody(parm))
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
    public void likeWithoutResult(long faceId) {
        // Same request and handling as likeWithResult, including source 2: nothing happens on
        // success.
        HashMap<String, Object> parm = new HashMap<>();
        parm.put("content_id", faceId);
        parm.put("source", 2);
        addSubscribe(mApi.like(RetrofitHelper.parseJsonBody(parm))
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
    public void followWithResult(long faceId) {
        // The follow response is dropped, and only a failure message reaches the view.
        HashMap<String, Object> parm = new HashMap<>();
        parm.put("face_id", faceId);
        addSubscribe(RetrofitHelper.getInstance().mPhotoDetailApiService.follow(RetrofitHelper.parseJsonBody(parm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowResponse>() {
                    @Override
                    public void call(FollowResponse followResponse) {

                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mView.showMsg(error.getError_description());
                    }
                }));
    }

    @Override
    public void followWithoutResult(long faceId) {

    }
}
