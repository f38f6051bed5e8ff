/*
 * Sends single-field profile updates for the personal info editing screen. editUserName, editSex
 * and editLocation each build a one-entry map, turn it into a JSON request body with
 * RetrofitHelper.parseJsonBody and post it to the same edit endpoint. They differ only in the key
 * (user_name, sex, around_site) and in which success or failure callback of the view they call.
 * Requests run on the IO scheduler and report back on the main thread, and failures also show the
 * server's error description as a toast.
 */
package com.melsanex.facelink.presenter.me;

import com.melsanex.facelink.base.RxPresenter;
import com.melsanex.facelink.base.contract.EditPersonalInfoContract;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.network.EditPersonalInfoApi;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EditPersonalInfoPresenter extends RxPresenter<EditPersonalInfoContract.View> implements EditPersonalInfoContract.Presenter {

    /**
     * Profile edit service obtained once from the shared RetrofitHelper in the constructor.
     */
    EditPersonalInfoApi mApi;

    public EditPersonalInfoPresenter() {
        mApi = RetrofitHelper.getInstance().mEditPersonalInfoApiService;
    }

    @Override
    public void editUserInfo(Map<String, String> infoModel) {

    }

    @Override
    public void editUserName(String name) {
        // The map holds only the changed field, so the request body carries just user_name and
        // leaves every other profile field out.
        final HashMap map = new HashMap();
        map.put("user_name", name);
        addSubscribe(mApi.edit(RetrofitHelper.parseJsonBody(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse infoModel) {
                        // The response body is not read; a successful request only triggers the
                        // view's success callback.
                        mView.editUserNameSuccess();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        // The toast shows the server's error description, and then the view's fail
                        // callback runs.
                        ToastUtil.showToast(error.getError_description());
                        mView.editUserNameFail();
                    }
                }));
    }

    @Override
    public void editSex(String sex) {
        final HashMap map = new HashMap();
        map.put("sex", sex);
        addSubscribe(mApi.edit(RetrofitHelper.parseJsonBody(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse infoModel) {
                        mView.editSexSuccess();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mView.editSexFail();
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }

    @Override
    public void editLocation(String location) {
        final HashMap map = new HashMap();
        // The location is sent under the key around_site, whereas the other two edits use keys
        // that match their parameter names.
        map.put("around_site", location);
        addSubscribe(mApi.edit(RetrofitHelper.parseJsonBody(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse infoModel) {
                        // cancelLoading runs on both the success and the failure path, so the
                        // view's loading state for this request is cleared whatever the outcome.
                        // The name and sex edits do not call it.
                        mView.cancelLoading();
                        mView.editLocationSuccess();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        mView.cancelLoading();
                        mView.editLocationFail();
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }
}
