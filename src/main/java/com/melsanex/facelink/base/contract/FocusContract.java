/*
 * Declares the focus feed. The presenter loads photos on the user's face, the combined face and
 * followed-user photo feed, hot faces, claim details, "maybe me" and claim data, and recommended
 * friends. It also sends follow, unfollow, comment, favourite, like, claim and report actions.
 * Loads come back through one show method each on the view, and paging ends in loadMoreDataError
 * or noMoreData. Follow, unfollow, comment and claimMaybeI take a RetrofitHelper.RequestListener,
 * so the caller receives their outcome directly; the view has no callback for these actions.
 */
package com.melsanex.facelink.base.contract;

import com.melsanex.facelink.base.BasePresenter;
import com.melsanex.facelink.base.BaseView;
import com.melsanex.facelink.model.FocusZip;
import com.melsanex.facelink.model.response.FocusPhotoListResponse;
import com.melsanex.facelink.model.response.FocusRecommendFriendResponse;
import com.melsanex.facelink.model.response.HotFaceResponse;
import com.melsanex.facelink.model.response.MaybeClaimResponse;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.model.response.ReportReasonResponse;
import com.melsanex.facelink.network.RetrofitHelper;

import java.util.List;

public interface FocusContract {

    interface Presenter extends BasePresenter<View> {
        // 获取我的脸上的照片
        void getFaceWithMe();

        // 获取脸上的照片和关注对象的照片
        void getPhotoList();


        // 获取热门脸
        void getHotFace();

        // 获取领取认领详情
        void getClaimInfo();

        // 获取可能是我和认领信息
        void getMaybeAndClaim();

        // 获取推荐好友
        void getRecommendFriends();

        // 关注（有回调）
        void follow(long userId, RetrofitHelper.RequestListener requestListener);

        // 取消关注（有回调）
        void unfollow(long userId, RetrofitHelper.RequestListener requestListener);

        // 关注（没有回调）
        void followWithoutResult(long userId);

        // 评论（有回调）
        void comment(long photoId, String content, RetrofitHelper.RequestListener requestListener);

        // 收藏
        void favPhoto(long photoId);

        // 点赞
        void like(long faceId);

        // 认领
        void claim(long photoId);

        // 是我（有回调）
        void claimMaybeI(long userId, int photoId, RetrofitHelper.RequestListener requestListener);

        /**
         * Reasons fetched here come back through showReportReasonDialog; report then sends a
         * report of reportType against targetId.
         */
        void getReportReason();

        void report(int reportType, long targetId);
    }

    interface View extends BaseView {
        void showMoreData(FocusPhotoListResponse focusPhotoListResponse);

        /**
         * Face entries reuse the nested FaceListBean type from the photo detail response.
         */
        void showFaceWithMe(List<PhotoDetailModel.BodyBean.FaceListBean> data);

        void showFaceAndPhoto(FocusZip data);

        void showHotFace(HotFaceResponse response);

        void showRecommendFriend(List<FocusRecommendFriendResponse.BodyBean> data);

        void showMaybeAndClaim(MaybeClaimResponse response);

        void showMaybeI(List<MaybeClaimResponse.BodyBean> data);

        void loadMoreDataError();

        void noMoreData();

        void showReportReasonDialog(ReportReasonResponse reportReasonResponse);
    }
}
