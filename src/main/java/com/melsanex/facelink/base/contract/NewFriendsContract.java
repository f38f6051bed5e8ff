/*
 * Declares presenter calls that load "maybe me" entries, recommended friends and pending friend
 * requests, and that accept a request using an acceptType. The view learns the accepted user id
 * and receives the pending list as a WannaBeFriendListResponse.
 */
package com.melsanex.facelink.base.contract;

import com.melsanex.facelink.base.BasePresenter;
import com.melsanex.facelink.base.BaseView;
import com.melsanex.facelink.model.response.WannaBeFriendListResponse;

public interface NewFriendsContract {

    interface Presenter extends BasePresenter<View> {
        // 获取可能是我
        void getMaybeIList();

        // 接受好友请求
        void acceptFriend(long userId, int acceptType);

        // 获取推荐好友
        void getRecommandFriendsList();

        // 获取等待添加我的好友
        void getWannaBeFriendList();

    }

    interface View extends BaseView {

        void acceptFriendSuccess(long userId);

        void wannaBeFriendListResponse(WannaBeFriendListResponse wannaBeFriendListResponse);
    }
}
