/*
 * Handles logout for the settings screen. logout() calls the server, then on the main thread
 * resets the FaceLinkApplication instance and sends the view to the login screen.
 */
package com.melsanex.facelink.presenter.me;

import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.RxPresenter;
import com.melsanex.facelink.base.contract.SettingContract;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.network.SettingApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SettingPresenter extends RxPresenter<SettingContract.View> implements SettingContract.Presenter {

    /**
     * Settings service taken once from the shared RetrofitHelper in the constructor.
     */
    SettingApi mApi;

    public SettingPresenter() {
        mApi = RetrofitHelper.getInstance().mSettingApiService;
    }

    @Override
    public void getCacheSize() {

    }

    @Override
    public void cleanCache() {

    }

    @Override
    public void logout() {
        addSubscribe(mApi.logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        FaceLinkApplication.getInstance().reset();
                        mView.toLogin();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        // Failure takes the same path as success. The application state is reset
                        // and the view moves to login even when the server call fails, for example
                        // when the device is offline.
                        FaceLinkApplication.getInstance().reset();
                        mView.toLogin();
                    }
                }));
    }
}
