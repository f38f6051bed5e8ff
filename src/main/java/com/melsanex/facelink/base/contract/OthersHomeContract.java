/*
 * Declares actions on another user's home page. The presenter blacklists, removes from the
 * blacklist, unfriends, reports, and loads user info by a type and a user id. The view shows the
 * report-reason dialog, the loaded UserInfoModel and a boolean unfriend result.
 */
package com.melsanex.facelink.base.contract;

import com.melsanex.facelink.base.BasePresenter;
import com.melsanex.facelink.base.BaseView;
import com.melsanex.facelink.model.response.ReportReasonResponse;
import com.melsanex.facelink.model.response.UserInfoModel;

public interface OthersHomeContract {

    interface Presenter extends BasePresenter<View> {
        void addBlackList(long userId);

        void removeBlackList(long userId);

        void deleteFriend(long userId);

        void getReportReason();

        void report(int type, long targetId);

        // 获取他人首页信息
        void getUserInfo(int type, long userId);
    }

    interface View extends BaseView {
        void showReportReasonDialog(ReportReasonResponse reportReasonResponse);

        // 删除好友结果
        void deleteFriendResult(boolean isSuccess);

        void showUserInfo(UserInfoModel userInfoModel);
    }
}
