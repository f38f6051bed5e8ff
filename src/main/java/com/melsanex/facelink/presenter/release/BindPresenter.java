/*
 * Builds one list of users the photo can be bound to, by running two network requests together and
 * merging their results. Observable.zip waits until both searchSimilarFace and getFriendsList have
 * emitted, then calls the combining function once. That function puts the face matches first and
 * the friends after them, and gives each group its own title. The requests run on the io
 * scheduler, the merged list reaches the view on the Android main thread, and addSubscribe
 * registers the subscription with the RxPresenter base.
 */
package com.melsanex.facelink.presenter.release;

import com.melsanex.facelink.base.RxPresenter;
import com.melsanex.facelink.base.contract.BindContract;
import com.melsanex.facelink.model.BindUserZipModel;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.FriendListResponse;
import com.melsanex.facelink.model.response.SimilarFaceResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class BindPresenter extends RxPresenter<BindContract.View> implements BindContract.Presenter{
    @Override
    public void getUserList(long faceId) {
        addSubscribe(Observable.zip(RetrofitHelper.getInstance().mReleaseApiService.searchSimilarFace(faceId),
                RetrofitHelper.getInstance().mMessageApiService.getFriendsList(),
                new Func2<SimilarFaceResponse, FriendListResponse, ArrayList<BindUserZipModel>>() {
                    @Override
                    public ArrayList<BindUserZipModel> call(SimilarFaceResponse similarFaceResponse, FriendListResponse friendListResponse) {
                        ArrayList<BindUserZipModel> bindUserZipModels = new ArrayList<BindUserZipModel>();
                        // A null or empty match body adds no entries, so the friends can still
                        // fill the list.
                        if (similarFaceResponse.getBody() != null && !similarFaceResponse.getBody().isEmpty()) {
                            for (SimilarFaceResponse.BodyBean bodyBean : similarFaceResponse.getBody()) {
                                BindUserZipModel bindUserZipModel = new BindUserZipModel();
                                bindUserZipModel.setUserIcon(bodyBean.getUser_icon());
                                // Face matches take their id from user_id.
                                bindUserZipModel.setUserId(bodyBean.getUser_id());
                                bindUserZipModel.setUserName(bodyBean.getUser_name());
                                bindUserZipModel.setTitle("是TA吗");
                                bindUserZipModels.add(bindUserZipModel);
                            }
                        }

                        if (friendListResponse != null && friendListResponse.getBody() != null && !friendListResponse.getBody().isEmpty()) {
                            for (FriendListResponse.BodyBean bodyBean : friendListResponse.getBody()) {
                                BindUserZipModel bindUserZipModel = new BindUserZipModel();
                                bindUserZipModel.setUserIcon(bodyBean.getUser_icon());
                                // Friend entries take their id from friend_user_id. Both groups
                                // fill the same userId field and nothing removes duplicates, so
                                // someone found by both requests appears twice, once under each
                                // title.
                                bindUserZipModel.setUserId(bodyBean.getFriend_user_id());
                                bindUserZipModel.setUserName(bodyBean.getUser_name());
                                bindUserZipModel.setTitle("通讯录");
                                bindUserZipModels.add(bindUserZipModel);
                            }
                        }

                        return bindUserZipModels;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<BindUserZipModel>>() {
                    @Override
                    public void call(ArrayList<BindUserZipModel> bindUserZipModel) {
                        // If both sources give no entries, showUserList is not called and the view
                        // keeps whatever it already shows.
                        if (!bindUserZipModel.isEmpty()){
                            mView.showUserList(bindUserZipModel);
                        }
                    }
                }, new ErrorCallback() {
                    // A failure of either request ends the zip and arrives here, and the view is
                    // not told about it.
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {

                    }
                }));
    }
}
