/*
 * Declares the newer chat screen presenter. It sends text, image, audio and video messages to a
 * receiver id, loads the chat background for a user, comments on photos, and blacklists, unfriends
 * or reports a user. The view has one sendMessageSuccess callback that takes a ChatMessage and no
 * per-kind callback. The background load has both success and failure callbacks.
 */
package com.melsanex.facelink.base.contract;

import com.melsanex.facelink.base.BasePresenter;
import com.melsanex.facelink.base.BaseView;
import com.melsanex.facelink.model.ChatMessage;
import com.melsanex.facelink.model.response.ReportReasonResponse;

public interface NewChatContract {

    interface Presenter extends BasePresenter<View> {

        // 发布评论
        void sendComment(String content, long photoId, long replyUserId);

        // 获取聊天背景图
        void getBackground(long userId);

        // 上传文本消息
        void sendTextMessage(long receiverId, String content);

        // 上传图片消息
        void sendImage(long receiverId, String imagePath);

        // 上传语音消息
        void sendAudioMessage(long receiverId, String audioPath, String duration);

        // 上传视频消息
        void sendVideo(long receiverId, String videoPath, long timeMill, String coverPath);

        void addBlackList(long userId);

        void deleteFriend(long userId);

        void report(int type, long targetId);

        void getReportReason();
    }

    interface View extends BaseView {

        void getBackgroundSuccess(String background);

        void getBackgroundFail();

        void sendMessageSuccess(ChatMessage chatModel);

        void deleteFriendSuccess();

        void showReportReasonDialog(ReportReasonResponse reportReasonResponse);
    }
}
