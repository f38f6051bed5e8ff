/*
 * Loads pending friend requests for the new-friends screen: getWannaBeFriendList asks MessageApi
 * for the list and passes the response straight to the view. The request runs as an Rx stream
 * registered with the RxPresenter base, so the view is only called back once the response arrives.
 */
package com.melsanex.facelink.presenter.message;

import com.melsanex.facelink.base.RxPresenter;
import com.melsanex.facelink.base.contract.NewFriendsContract;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.WannaBeFriendListResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.MessageApi;
import com.melsanex.facelink.network.RetrofitHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewFriendsPresenter extends RxPresenter<NewFriendsContract.View> implements NewFriendsContract.Presenter {
    private MessageApi mApi = RetrofitHelper.getInstance().mMessageApiService;

    @Override
    public void getWannaBeFriendList() {
        // The subscription goes to addSubscribe on the RxPresenter base; subscribeOn puts the
        // network call on the io scheduler and observeOn brings the response back to the Android
        // main thread before mView is called.
        addSubscribe(mApi.getWannaBeFriendList(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WannaBeFriendListResponse>() {
                    @Override
                    public void call(WannaBeFriendListResponse wannaBeFriendListResponse) {
                        mView.wannaBeFriendListResponse(wannaBeFriendListResponse);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {

                    }
                }));
    }

    @Override
    public void getRecommandFriendsList() {

    }

    @Override
    public void getMaybeIList() {

    }

    @Override
    public void acceptFriend(long wannaBeFriendId, int type) {

    }
}
