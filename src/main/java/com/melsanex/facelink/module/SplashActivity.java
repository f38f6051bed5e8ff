/*
 * Runs the auto-login as a single Rx chain registered through addSubscribe: the login request,
 * then a user-info request, both on the io scheduler, with results handled on the main thread. The
 * user model is stored in FaceLinkApplication before MainActivity starts. Every route ends with
 * finish, so Back does not return to the splash.
 */
package com.melsanex.facelink.module;

import android.content.Intent;

import com.melsanex.facelink.MainActivity;
import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.UserInfoModel;
import com.melsanex.facelink.module.login.NewLoginActivity;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.DeviceUtils;
import com.melsanex.facelink.utils.SPUtil;
import com.melsanex.facelink.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Launcher. A stored login logs in again with the stored face picture and opens the main screen;
 * no login, or a refused one, opens the login screen.
 */
public class SplashActivity extends SimpleActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initEventAndData() {
        if (!FaceLinkApplication.isLogin()) {
            toLogin();
            // The return keeps the auto-login request from being sent once the login screen has
            // started.
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Sends the default empty string when nothing is stored under AUTO_LOGIN_PIC; no local
        // check rejects it.
        params.put("pic_url", SPUtil.getString("AUTO_LOGIN_PIC", ""));
        // The same device id fills both user_token and deviceToken.
        params.put("user_token", DeviceUtils.getDeviceID());
        params.put("deviceToken", DeviceUtils.getDeviceID());
        addSubscribe(RetrofitHelper.getInstance().mLoginApiService.autoLogin(RetrofitHelper.parseJsonBody(params))
                .flatMap(new Func1<BaseResponse, Observable<UserInfoModel>>() {
                    @Override
                    public Observable<UserInfoModel> call(BaseResponse response) {
                        // The auto-login body is ignored: any successful emission moves on to
                        // getInfo. If autoLogin errors, getInfo never runs and the ErrorCallback
                        // handles it.
                        return RetrofitHelper.getInstance().mUserApi.getInfo();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInfoModel>() {
                    @Override
                    public void call(UserInfoModel userInfoModel) {
                        // Stored before MainActivity starts, so the next screen finds the model
                        // already set.
                        FaceLinkApplication.getInstance().setUserInfoModel(userInfoModel);
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast(error.getError_description());
                        // An error from either request resets the application before the login
                        // screen opens.
                        FaceLinkApplication.getInstance().reset();
                        toLogin();
                    }
                }));
    }

    private void toLogin() {
        // Finishing right after starting removes the splash from the back stack.
        startActivity(new Intent(this, NewLoginActivity.class));
        finish();
    }
}
