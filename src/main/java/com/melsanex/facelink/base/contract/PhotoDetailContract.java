/*
 * Declares a photo detail screen. The presenter fetches details and then claims, favourites,
 * follows, unfollows, comments, deletes, sets anonymity and reports. The view takes claim and
 * favourite outcomes as int values. Follow, unfollow and comment instead answer through a
 * RetrofitHelper.RequestListener passed by the caller. The view also shows the photo detail, its
 * faces and the loaded content. When a photo has been deleted, the view receives a reason string
 * for it.
 */
package com.melsanex.facelink.base.contract;

import com.melsanex.facelink.base.BasePresenter;
import com.melsanex.facelink.base.BaseView;
import com.melsanex.facelink.model.response.FaceListModel;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.model.response.ReportReasonResponse;
import com.melsanex.facelink.network.RetrofitHelper;

public interface PhotoDetailContract {
    interface Presenter extends BasePresenter<View> {

        // 获取照片详情
        void getDetail(long photoId);

        // 认领
        void claim(long photoId);

        // 收藏
        void favorite(long photoId);

        // 关注
        void follow(long userId, RetrofitHelper.RequestListener listener);

        // 取消关注
        void unfollow(long userId, RetrofitHelper.RequestListener listener);

        // 评论（有回调）
        void comment(long photoId, long replyId, String comment, RetrofitHelper.RequestListener requestListener);

        // 删除照片
        void deletePhoto(long photoId);

        // 设置或取消匿名
        void setAnonymity(long photoId, int type);

        void getReportReason();

        void report(int reportType, long targetId);
    }


    interface View extends BaseView {
        // 显示照片已被删除
        void photoHasBeenDelete(String reason);

        // 显示照片详情
        void showPhotoDetail(PhotoDetailModel photoDetail);

        // 显示脸
        void showFace(FaceListModel faceListModel);

        // 显示窗口视图
        void showContent();

        // 认领结果
        void claimResult(int result);

        // 收藏结果
        void favResult(int result);

        // 删除照片
        // 显示删除照片成功
        void deletePhotoSuccess();

        void showReportReasonDialog(ReportReasonResponse reportReasonResponse);
    }
}
