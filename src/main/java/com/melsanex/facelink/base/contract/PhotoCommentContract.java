/*
 * Declares a photo's comment screen. The presenter loads comments and pages through more by page
 * number. It also likes comments and follows users, either with or without a result, and posts,
 * deletes, claims and reports. The view receives the first comment body, further pages until
 * noMoreComment, the id of a deleted comment and the report-reason dialog.
 */
package com.melsanex.facelink.base.contract;

import com.melsanex.facelink.base.BasePresenter;
import com.melsanex.facelink.base.BaseView;
import com.melsanex.facelink.model.response.PhotoCommentModel;
import com.melsanex.facelink.model.response.ReportReasonResponse;

public interface PhotoCommentContract {
    interface Presenter extends BasePresenter<View> {

        // 获取照片评论列表
        void getCommentList(long photoId);

        // 加载更多评论
        void loadMoreComment(long photoId, int page);

        // 点赞评论(有回调)
        void likeWithResult(long commentId);

        // 关注(有回调)
        void followWithResult(long userId);

        // 点赞评论（没有回调）
        void likeWithoutResult(long commentId);

        // 关注（没有回调）
        void followWithoutResult(long userId);

        // 评论（有回调）
        void comment(long photoId, long commentId, String content);

        // 删除评论
        void deleteComment(long commentId);

        // 认领
        void claim(long photoId);

        void getReportReason();

        void report(int reportType, long targetId);

        void loadData(long photoId);
    }

    interface View extends BaseView {
        void showComment(PhotoCommentModel.BodyBean data);

        void refreshComment();

        void showMoreComment(PhotoCommentModel.BodyBean body);

        void deleteCommentSuccess(long commentId);

        void showContent();

        void noMoreComment();

        void showReportReasonDialog(ReportReasonResponse reportReasonResponse);

        /**
         * Takes a photo id like the presenter's getCommentList and loadData, although it is
         * declared on the view.
         */
        void loadComment(long photoId);
    }
}
