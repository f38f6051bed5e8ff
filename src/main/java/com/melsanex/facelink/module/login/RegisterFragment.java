/*
 * Drives phone registration after a face photo is captured: a phone number plus an image captcha
 * request an SMS code, and register uploads the photo, registers, auto-logs in and loads the
 * profile before opening the friend-recommendation screen. Three text watchers swap in and out to
 * switch the code field between captcha mode (4 characters) and SMS mode (6 characters), while one
 * shared CountDownTimer throttles code requests for 60 seconds. The photo path and face id come
 * from the arguments, and the host must be a NewLoginActivity.
 */
package com.melsanex.facelink.module.login;

import com.melsanex.facelink.Url;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.SimpleFragment;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.UploadResponse;
import com.melsanex.facelink.model.response.UserInfoModel;
import com.melsanex.facelink.module.common.ProtocolActivity;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ApkUtils;
import com.melsanex.facelink.utils.AppUtils;
import com.melsanex.facelink.utils.DeviceUtils;
import com.melsanex.facelink.utils.KeyboardUtils;
import com.melsanex.facelink.utils.SPUtil;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.widget.CleanEditText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RegisterFragment extends SimpleFragment {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @Bind(R.id.et_phone)
    CleanEditText mEtPhone;
    @Bind(R.id.et_verification_code)
    CleanEditText mEtVerificationCode;
    @Bind(R.id.tv_get_verification_code)
    TextView mTvGetVerificationCode;
    @Bind(R.id.tv_register)
    TextView mTvRegister;
    @Bind(R.id.cb_protocol)
    CheckBox mCbProtocol;
    @Bind(R.id.tv_protocol)
    TextView mTvProtocol;
    @Bind(R.id.ll_verify)
    LinearLayout mLlVerify;
    @Bind(R.id.view_verify)
    ImageView mIvVerify;
    /**
     * Local path of the captured photo, read from the arguments; shown as the avatar and uploaded
     * on register.
     */
    private String imagePath;
    /**
     * Created on the first successful code request and then reused, since start() restarts it from
     * 60 seconds; cancelled and nulled in onDestroyView.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Set from the first uploaded file's URL during registration.
     */
    private String imageUrl;
    /**
     * Captcha-mode watcher on the code field, attached while the field expects the 4-character
     * image captcha.
     */
    private TextWatcher mImageVerifyCodeWatcher;
    /**
     * Captcha-mode watcher on the phone field; once an SMS code is sent it is swapped out for
     * mPhoneEditWatcher.
     */
    private TextWatcher mPhotoWatcher;
    /**
     * SMS-mode watcher on the phone field, attached only by the success path of commitImageVerify.
     */
    private TextWatcher mPhoneEditWatcher;

    @Override
    protected int getLayout() {
        return R.layout.fragment_register_verify;
    }

    @Override
    protected void initEventAndData() {
        // The arguments must carry imagePath; a missing argument bundle fails here.
        imagePath = getArguments().getString("imagePath");
        Glide.with(this).load(imagePath).dontAnimate().into(mIvAvatar);
        // The captcha image is keyed by the device ID token and bypasses both Glide caches, so
        // every load fetches a fresh captcha; the same load is repeated wherever the captcha must
        // change.
        Glide.with(this).load(Url.BASE_URL + "/verifycode?token=" + DeviceUtils.getDeviceID()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvVerify);
        mImageVerifyCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit once four captcha characters are present: with at least 11
                // phone characters it submits the pair, otherwise it asks for an 11-digit number.
                // Example: the phone holds 11 digits, and typing the fourth captcha character
                // calls commitImageVerify.
                if (s.length() >= 4) {
                    if(mEtPhone.length()>=11){
                        commitImageVerify();
                    }else{
                        ToastUtil.showToast("请输入11位电话号码");
                    }
                }
            }
        };
        mEtVerificationCode.addTextChangedListener(mImageVerifyCodeWatcher);
        mPhotoWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the code watcher so the order of entry does not matter: finishing the
                // phone number after the captcha also submits, but this side skips silently while
                // the captcha is shorter than four characters.
                if (s.length() >= 11) {
                    if(mEtVerificationCode.length()>=4){
                        commitImageVerify();
                    }
                }
            }
        };
        mEtPhone.addTextChangedListener(mPhotoWatcher);
        // Editing the phone number after the SMS code was sent returns to image captcha input
        mPhoneEditWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the code field before the 4-character filter and the captcha watcher
                // return drops the typed SMS code without triggering a captcha submit, since an
                // empty field is under four characters.
                mEtVerificationCode.setText("");
                // Removing itself first means that later phone edits reach only mPhotoWatcher.
                mEtPhone.removeTextChangedListener(mPhoneEditWatcher);
                mEtPhone.addTextChangedListener(mPhotoWatcher);
                mEtVerificationCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                mEtVerificationCode.addTextChangedListener(mImageVerifyCodeWatcher);
                Glide.with(RegisterFragment.this).load(Url.BASE_URL + "/verifycode?token=" + DeviceUtils.getDeviceID()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvVerify);
                // The timer is non-null here because this watcher is attached only after
                // commitImageVerify's success path has created it.
                mCountDownTimer.cancel();
                mIvVerify.setVisibility(View.VISIBLE);
                mTvGetVerificationCode.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Sends the phone number, the constant 1, the device ID and the typed captcha to request an
     * SMS code. On success it switches the screen to SMS mode; on failure it shows the server
     * message, clears the captcha and loads a new image, so the user retypes against a fresh
     * captcha.
     */
    private void commitImageVerify() {
        addSubscribe(RetrofitHelper.getInstance().mLoginApiService.getVerificationCodeNew( "" + mEtPhone.getText(), 1, DeviceUtils.getDeviceID(), "" + mEtVerificationCode.getText())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        ToastUtil.showToast("验证码已发送到您的手机上，请稍候");
                        mTvGetVerificationCode.setVisibility(View.VISIBLE);
                        mIvVerify.setVisibility(View.GONE);
                        mTvGetVerificationCode.setEnabled(false);
                        // The captcha watcher is detached before the field is cleared, and the
                        // field then takes up to 6 characters for the SMS code; the phone watchers
                        // swap so that a later phone edit undoes all of this.
                        mEtVerificationCode.removeTextChangedListener(mImageVerifyCodeWatcher);
                        mEtVerificationCode.setText("");
                        mEtPhone.addTextChangedListener(mPhoneEditWatcher);
                        mEtPhone.removeTextChangedListener(mPhotoWatcher);
                        mEtVerificationCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                        // Lazy creation shared with the get-code button path; both build an
                        // identical 60-second timer with 1-second ticks.
                        if (mCountDownTimer == null) {
                            mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Shows whole seconds left by integer division, e.g. 58400 ms
                                    // left gives 58400 / 1000 = 58 and the text 58S.
                                    mTvGetVerificationCode.setText(millisUntilFinished / 1000 + "S");
                                }

                                @Override
                                public void onFinish() {
                                    // When the countdown ends the button is re-enabled so another
                                    // SMS code can be requested.
                                    mTvGetVerificationCode.setText("获取验证码");
                                    mTvGetVerificationCode.setEnabled(true);
                                }
                            };
                        }
                        mCountDownTimer.start();
                        cancelLoading();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast(error.getError_description());
                        mEtVerificationCode.setText("");
                        Glide.with(RegisterFragment.this).load(Url.BASE_URL + "/verifycode?token=" + DeviceUtils.getDeviceID()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvVerify);
                    }
                }));
    }

    /**
     * One handler for all six clickable views, dispatched by view id.
     */
    @OnClick({R.id.tv_protocol,R.id.iv_avatar, R.id.tv_get_verification_code, R.id.tv_register, R.id.iv_back, R.id.view_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_protocol:
                startActivity(new Intent(getActivity(), ProtocolActivity.class));
                break;
            // Avatar and back share a branch: both hide the keyboard and ask the host, cast to
            // NewLoginActivity, to return to the camera step.
            case R.id.iv_avatar:
            case R.id.iv_back:
                KeyboardUtils.hideSoftInput(getActivity());
                ((NewLoginActivity) getActivity()).toRegisterCamera();
                break;
            case R.id.view_verify:
                // Tapping the captcha image loads a new one with the same cache bypass.
                Glide.with(this).load(Url.BASE_URL + "/verifycode?token=" + DeviceUtils.getDeviceID()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvVerify);
                break;
            case R.id.tv_get_verification_code:
                // Requests a code by phone number alone, without the captcha; only an empty phone
                // is rejected here.
                if (TextUtils.isEmpty(mEtPhone.getText())) {
                    ToastUtil.showToast("请输入手机号");
                    return;
                }
                // The button is disabled before the request to block repeat taps; the error
                // callback or the timer's onFinish enables it again.
                mTvGetVerificationCode.setEnabled(false);
                showLoading("请求中", false);
                addSubscribe(RetrofitHelper.getInstance().mLoginApiService.getVerificationCode("" + mEtPhone.getText(), 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseResponse>() {
                            @Override
                            public void call(BaseResponse data) {
                                if (mCountDownTimer == null) {
                                    mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            mTvGetVerificationCode.setText(millisUntilFinished / 1000 + "S");
                                        }

                                        @Override
                                        public void onFinish() {
                                            mTvGetVerificationCode.setText("获取验证码");
                                            mTvGetVerificationCode.setEnabled(true);
                                        }
                                    };
                                }
                                mCountDownTimer.start();
                                cancelLoading();
                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                cancelLoading();
                                ToastUtil.showToast(error.getError_description());
                                mTvGetVerificationCode.setEnabled(true);
                            }
                        }));
                break;
            case R.id.tv_register:
                // Only emptiness of the phone and the code is checked locally before registering.
                if (TextUtils.isEmpty(mEtPhone.getText())) {
                    ToastUtil.showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(mEtVerificationCode.getText())) {
                    ToastUtil.showToast("请输入验证码");
                    return;
                }
                // The photo at imagePath is sent as a JPEG multipart part under the form name
                // files0_name, keeping the file's own name.
                File file = new File(imagePath);
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                MultipartBody.Part parts = MultipartBody.Part.createFormData("files0_name", file.getName(), fileBody);
                showLoading("注册中", false);
                // A sequential chain of upload, register with the uploaded URL, auto-login with
                // the register result, then profile fetch; a failure at any step skips the rest
                // and goes to the error callback.
                addSubscribe(RetrofitHelper.getInstance().mUploadService.uploadImage(parts)
                        .flatMap(new Func1<UploadResponse, rx.Observable<BaseResponse>>() {
                            @Override
                            public Observable<BaseResponse> call(UploadResponse uploadImgResultModel) {
                                // Only the first uploaded file's URL is used, both as imageUrl and
                                // as the icon parameter.
                                imageUrl = uploadImgResultModel.getBody().get(0).getUrl();
                                String token = DeviceUtils.getDeviceID();
                                Map<String, Object> params = new HashMap<>();
                                params.put("mobile", "" + mEtPhone.getText());
                                params.put("icon", uploadImgResultModel.getBody().get(0).getUrl());
                                params.put("valid_code", "" + mEtVerificationCode.getText());
                                params.put("user_token", token);
                                // faceId must be stored as a long in the arguments, because
                                // Bundle.getLong returns 0 when the key is absent.
                                params.put("face_id", getArguments().getLong("faceId"));
                                params.put("platform", "Android");
                                params.put("version", ApkUtils.getVersionName(FaceLinkApplication.getInstance()));
                                params.put("channel", AppUtils.getChannel(FaceLinkApplication.getInstance()));
                                return RetrofitHelper.getInstance().mLoginApiService.register(RetrofitHelper.parseJsonBody(params));
                            }
                        })
                        .flatMap(new Func1<BaseResponse, Observable<BaseResponse>>() {
                            @Override
                            public Observable<BaseResponse> call(BaseResponse response) {
                                ToastUtil.showToast("注册成功!");
                                HashMap<String, Object> hashMap = new HashMap<>();
                                hashMap.put("pic_url",response.getBody());
                                hashMap.put("user_token",DeviceUtils.getDeviceID());
                                hashMap.put("deviceToken",DeviceUtils.getDeviceID());
                                return RetrofitHelper.getInstance().mLoginApiService.autoLogin(
                                        RetrofitHelper.parseJsonBody(hashMap));

                            }
                        })
                        .flatMap(new Func1<BaseResponse, Observable<UserInfoModel>>() {
                            @Override
                            public Observable<UserInfoModel> call(BaseResponse baseResponse) {
                                // Login state is saved before the profile request, as soon as
                                // auto-login has returned its picture.
                                SPUtil.putString("AUTO_LOGIN_PIC",baseResponse.getBody());
                                SPUtil.putBoolean("IS_LOGIN",true);
                                return RetrofitHelper.getInstance().mUserApi.getInfo();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserInfoModel>() {
                            @Override
                            public void call(UserInfoModel response) {
                                cancelLoading();
                                FaceLinkApplication.getInstance().setUserInfoModel(response);
                                // The timer is still null when no code request has succeeded; the
                                // catch absorbs that case.
                                try {
                                    mCountDownTimer.cancel();
                                } catch (Exception e) {

                                }
                                // The host activity is finished so that back navigation does not
                                // return to registration.
                                getActivity().startActivity(new Intent(getActivity(), FirstRecommendFriendActivity.class));
                                getActivity().finish();
                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                // Nothing is retried; tapping register again restarts the whole
                                // chain, photo upload included.
                                cancelLoading();
                                ToastUtil.showToast(error.getError_description());
                            }
                        }));
                break;
        }
    }

    /**
     * Cancelling and nulling the timer stops ticks from writing to views that are being destroyed;
     * a later code request creates a new one.
     */
    @Override
    public void onDestroyView() {
        try {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
        } catch (Exception e) {
        }
        super.onDestroyView();
    }
}
