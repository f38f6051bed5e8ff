/*
 * Loads the signed-in user's profile for the me screen. getInfo() fetches it on the IO scheduler,
 * then on the main thread stores the result on the FaceLinkApplication instance before passing it
 * to the view. On failure, the error description is shown both as the view's error state and as a
 * message.
 */
package com.melsanex.facelink.presenter.me;

import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.RxPresenter;
import com.melsanex.facelink.base.contract.MeContract;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.UserInfoModel;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.network.UserApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MePresenter extends RxPresenter<MeContract.View> implements MeContract.Presenter {

    UserApi mMeApiService;

    public MePresenter() {
        mMeApiService = RetrofitHelper.getInstance().mUserApi;
    }

    @Override
    public void getInfo() {
        addSubscribe(mMeApiService.getInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInfoModel>() {
                    @Override
                    public void call(UserInfoModel infoBean) {
                        // The result is stored before showContent, so the application-level copy
                        // is already current when the view renders the profile.
                        FaceLinkApplication.getInstance().setUserInfoModel(infoBean);
                        mView.showContent(infoBean);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mView.stateError(error.getError_description());
                        mView.showMsg(error.getError_description());
                    }
                }));
    }
}
