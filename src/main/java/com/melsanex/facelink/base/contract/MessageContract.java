/*
 * Declares a presenter that queries new-friend data and sends an acceptance message to a user id.
 * Its view receives the new-friend result as a HasNewFriendResponse.
 */
package com.melsanex.facelink.base.contract;

import com.melsanex.facelink.base.BasePresenter;
import com.melsanex.facelink.base.BaseView;
import com.melsanex.facelink.model.response.HasNewFriendResponse;

public interface MessageContract {

    interface Presenter extends BasePresenter<MessageContract.View> {
        // 获取新朋友数量和最后加的id
        void getNewFriends();

        // 发送接受好友消息
        void sendAcceptMessage(long userId);
    }

    interface View extends BaseView {
        void hasNewFriend(HasNewFriendResponse newFriendResponse);

    }
}
