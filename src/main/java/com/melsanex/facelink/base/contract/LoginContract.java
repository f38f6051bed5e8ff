/*
 * Declares login by phone verification code, by phone and password, or by face. For the face path
 * the presenter opens, switches and releases the camera and takes a photo, while the view exposes
 * its SurfaceHolder and surface width. View callbacks report the verification code request, set
 * the screen state, show the verify layout, toggle photo taking and go to the main activity.
 */
package com.melsanex.facelink.base.contract;

import android.view.SurfaceHolder;

import com.melsanex.facelink.base.BasePresenter;
import com.melsanex.facelink.base.BaseView;

public interface LoginContract {

    interface Presenter extends BasePresenter<View> {

        // 获取验证码
        void getVerificationCode(String phoneNumber, int type);

        // 手机注册登录
        void register(String phoneNumber, String verificationCode);

        // 手机登录
        void phoneLogin(String phoneNumber, String password);

        // 脸登录
        void faceLogin();

        // 开启摄像头
        boolean openCamera();

        // 关闭摄像头
        void releaseCamera();

        // 拍照
        void takePhoto();

        // 切换摄像头
        void switchCamera();
    }


    interface View extends BaseView {

        // 设置当前界面状态
        void setState(int state);

        // 请求验证码失败
        void onRequestVerificationCodeFail(String errorCode);

        // 请求验证码成功
        void onRequestVerificationCodeSuccess();

        SurfaceHolder getSurfaceHodler();

        // 到主界面
        void toMainActivity();

        void showVerifyLayout();

        int getSurfaceViewWidth();

        // face 拍照可用状态
        void enableTakePhoto(boolean enable);
    }
}
