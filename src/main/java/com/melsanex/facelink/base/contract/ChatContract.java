/*
 * Declares the chat screen's presenter actions toward another user: blacklisting, unfriending,
 * reporting and commenting on a photo.
 */
package com.melsanex.facelink.base.contract;

import com.melsanex.facelink.base.BasePresenter;
import com.melsanex.facelink.base.BaseView;
import com.melsanex.facelink.model.response.ReportReasonResponse;

public interface ChatContract {
    interface Presenter extends BasePresenter<View> {
        void addBlackList(long userId);

        void deleteFriend(long userId);

        void getReportReason();

        /**
         * Reasons fetched by getReportReason reach the view through showReportReasonDialog, and
         * deleteFriend has its own deleteFriendSuccess callback.
         */
        void report(int type, long targetId);

        // 发布评论
        void sendComment(String content, long photoId, long replyUserId);
    }

    interface View extends BaseView {
        void showReportReasonDialog(ReportReasonResponse reportReasonResponse);

        void deleteFriendSuccess();
    }
}
