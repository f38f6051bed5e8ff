/*
 * Runs a phone-number login in two steps. The user enters a phone number and a four-character
 * image code, which is submitted to request an SMS code, and then logs in with that SMS code. One
 * input field holds both codes, so text watchers are swapped to switch between an image-code mode
 * and an SMS-code mode. A 60-second countdown timer is shared by both code-request paths.
 * initEventAndData must run before any watcher or click path, and onDestroyView stops the timer.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.MainActivity;
import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.SimpleFragment;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.UserInfoModel;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.service.LaunchTimeService;
import com.melsanex.facelink.utils.CircularAnim;
import com.melsanex.facelink.utils.CircularAnimUtil;
import com.melsanex.facelink.utils.DeviceUtils;
import com.melsanex.facelink.utils.KeyboardUtils;
import com.melsanex.facelink.utils.SPUtil;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.widget.CleanEditText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginVerifyFragment extends SimpleFragment {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.et_phone)
    CleanEditText mEtPhone;
    @Bind(R.id.et_verification_code)
    CleanEditText mEtVerificationCode;
    @Bind(R.id.tv_get_verification_code)
    TextView mTvGetVerificationCode;
    @Bind(R.id.tv_login)
    TextView mTvLogin;
    @Bind(R.id.view_verify)
    ImageView mIvVerify;
    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Created lazily by whichever code request succeeds first and reused after that. It is null
     * only before the first successful request and after onDestroyView.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Attached in image-code mode. Once the field holds four or more characters it submits the
     * image code, but only if the phone field holds at least eleven characters.
     */
    private TextWatcher mImageVerifyCodeWatcher;
    /**
     * Attached only in SMS-code mode. The first phone edit switches back to image-code mode, and
     * the watcher then removes itself.
     */
    private TextWatcher mPhoneEditWatcher;
    /**
     * Attached in image-code mode. A phone edit submits once the phone has 11 or more characters
     * and the code has 4 or more, so the two fields can be filled in either order.
     */
    private TextWatcher mPhotoWatcher;

    @Override
    protected int getLayout() {
        return R.layout.fragment_login_verify;
    }

    @Override
    protected void initEventAndData() {
        // The captcha URL is the same every time for a device, because its token is the device ID.
        // Memory and disk caching are both turned off so every load fetches a fresh image.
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
                // The test is >= rather than ==, so any further edit that leaves four or more
                // characters submits again.
                if (s.length() >= 4) {
                    if (mEtPhone.length() >= 11) {
                        commitImageVerify();
                    } else {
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
                if (s.length() >= 11 && mEtVerificationCode.length() >= 4) {
                    commitImageVerify();
                }
            }
        };
        // Only the two image-code-mode watchers are attached at start. mPhoneEditWatcher is built
        // below but attached only after a successful image-code submit.
        mEtPhone.addTextChangedListener(mPhotoWatcher);
        // Phone edited after the SMS code was sent: switch back to image-code input
        mPhoneEditWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mEtVerificationCode.setText("");
                // Removing itself means only the first phone edit after an SMS code was sent
                // triggers the mode switch.
                mEtPhone.removeTextChangedListener(mPhoneEditWatcher);
                mEtPhone.addTextChangedListener(mPhotoWatcher);
                // The code field goes back to the four-character image-code limit, from the
                // six-character SMS limit.
                mEtVerificationCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                mEtVerificationCode.addTextChangedListener(mImageVerifyCodeWatcher);
                Glide.with(LoginVerifyFragment.this).load(Url.BASE_URL + "/verifycode?token=" + DeviceUtils.getDeviceID()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvVerify);
                // mCountDownTimer is never null here, because this watcher is attached only in
                // commitImageVerify's success path, right after the timer is created or reused.
                mCountDownTimer.cancel();
                mIvVerify.setVisibility(View.VISIBLE);
                mTvGetVerificationCode.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Submits the phone, the constant 2, the device ID and the typed image code. The device ID is
     * also the token in the captcha image URL. Success switches to SMS-code mode. Failure clears
     * the code and loads a new captcha, so the user retries with a fresh image.
     */
    private void commitImageVerify() {
        addSubscribe(RetrofitHelper.getInstance()
                .mLoginApiService.getVerificationCodeNew(mEtPhone.getText() + "", 2, DeviceUtils.getDeviceID(), mEtVerificationCode.getText() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        ToastUtil.showToast("验证码已发送到您的手机上，请稍候");
                        mTvGetVerificationCode.setVisibility(View.VISIBLE);
                        mIvVerify.setVisibility(View.GONE);
                        mTvGetVerificationCode.setEnabled(false);
                        // The image-code watcher must come off before the field is reused.
                        // Otherwise typing the SMS code would pass the four-character check and
                        // submit the image code again.
                        mEtVerificationCode.removeTextChangedListener(mImageVerifyCodeWatcher);
                        mEtVerificationCode.setText("");
                        // mPhoneEditWatcher replaces mPhotoWatcher, so a phone edit now resets to
                        // image-code mode instead of submitting.
                        mEtPhone.addTextChangedListener(mPhoneEditWatcher);
                        mEtPhone.removeTextChangedListener(mPhotoWatcher);
                        mEtVerificationCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                        if (mCountDownTimer == null) {
                            // Runs 60000 ms with a tick every 1000 ms. The label shows whole
                            // seconds by integer division, for example 45300 ms left shows "45S".
                            // onFinish restores the default label and re-enables the button, which
                            // stays disabled until then.
                            mCountDownTimer = new CountDownTimer(60000, 1000) {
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
                        ToastUtil.showToast(error.getError_description());
                        mEtVerificationCode.setText("");
                        Glide.with(LoginVerifyFragment.this).load(Url.BASE_URL + "/verifycode?token=" + DeviceUtils.getDeviceID()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvVerify);
                    }
                }));
    }


    @OnClick({R.id.iv_back, R.id.tv_get_verification_code, R.id.tv_login, R.id.view_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.view_verify:
                // Tapping the captcha image loads a new one.
                Glide.with(this).load(Url.BASE_URL + "/verifycode?token=" + DeviceUtils.getDeviceID()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvVerify);
                break;
            case R.id.tv_get_verification_code:
                // Only emptiness is checked here, not the eleven-character test of the image-code
                // path. This request sends neither an image code nor the device ID.
                if (TextUtils.isEmpty(mEtPhone.getText())) {
                    ToastUtil.showToast("请输入手机号");
                } else {
                    // Disabled before the request, so another tap cannot send a second one while
                    // it is in flight. It is re-enabled on error or when the countdown ends.
                    mTvGetVerificationCode.setEnabled(false);
                    showLoading("请求中", false);
                    addSubscribe(RetrofitHelper.getInstance()
                            .mLoginApiService.getVerificationCode(mEtPhone.getText() + "", 2)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseResponse>() {
                                @Override
                                public void call(BaseResponse data) {
                                    // Built the same way as in commitImageVerify, so the countdown
                                    // behaves the same whichever path creates the timer.
                                    if (mCountDownTimer == null) {
                                        mCountDownTimer = new CountDownTimer(60000, 1000) {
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
                }
                break;
            case R.id.tv_login:
                // Phone is checked before code, and only for emptiness.
                if (TextUtils.isEmpty(mEtPhone.getText())) {
                    ToastUtil.showToast("请输入手机号");
                } else if (TextUtils.isEmpty(mEtVerificationCode.getText())) {
                    ToastUtil.showToast("请输入验证码");
                } else {
                    KeyboardUtils.hideSoftInput(mEtVerificationCode);
                    // The map is sent as a JSON body: userName is the phone, validCode is the SMS
                    // code and deviceToken is the device ID.
                    final HashMap<String, String> params = new HashMap<String, String>();
                    params.put("userName", mEtPhone.getText() + "");
                    params.put("validCode", mEtVerificationCode.getText() + "");
                    params.put("deviceToken", DeviceUtils.getDeviceID());
                    // The login button collapses into a circle with a radius of half the progress
                    // bar's height, for example 24 px for a 48 px bar. The requests start only
                    // after this animation ends.
                    CircularAnim.hide(mTvLogin)
                            .endRadius(mProgressBar.getHeight() / 2)
                            .go(new CircularAnim.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    mProgressBar.setVisibility(View.VISIBLE);
                                    // phoneLogin's response body is not read. flatMap chains
                                    // getInfo so user info is fetched only after login succeeds.
                                    // Both requests run on the io scheduler, and a failure in
                                    // either goes to the single ErrorCallback.
                                    addSubscribe(RetrofitHelper.getInstance()
                                            .mLoginApiService.phoneLogin(RetrofitHelper.parseJsonBody(params)).subscribeOn(Schedulers.io())
                                            .flatMap(new Func1<BaseResponse, Observable<UserInfoModel>>() {
                                                @Override
                                                public Observable<UserInfoModel> call(BaseResponse baseResponse) {
                                                    return RetrofitHelper.getInstance().mUserApi.getInfo();
                                                }
                                            })
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<UserInfoModel>() {
                                                @Override
                                                public void call(final UserInfoModel response) {
                                                    cancelLoading();
                                                    // On success the app marks itself logged in and
                                                    // stores the user info in the application. It then
                                                    // starts LaunchTimeService with start=true and opens
                                                    // MainActivity with a reveal from the login button,
                                                    // finishing the current activity.
                                                    SPUtil.putBoolean("IS_LOGIN", true);
                                                    FaceLinkApplication.getInstance().setUserInfoModel(response);
                                                    Intent intent = new Intent(getActivity(), LaunchTimeService.class);
                                                    intent.putExtra("start", true);
                                                    getActivity().startService(intent);
                                                    CircularAnimUtil.startActivityAndFinish(getActivity(), new Intent(getActivity(), MainActivity.class), mTvLogin, R.color.colorAccent);
                                                }
                                            }, new ErrorCallback() {
                                                @Override
                                                public void onError(ObjectErrorModel.ErrorModel error) {
                                                    // Hides the spinner and expands the button back from
                                                    // the same radius it shrank to, so the user can try
                                                    // again.
                                                    mProgressBar.setVisibility(View.INVISIBLE);
                                                    CircularAnim.show(mTvLogin).startRadius(mProgressBar.getHeight() / 2).go();
                                                    ToastUtil.showToast(error.getError_description());
                                                }
                                            }));
                                }
                            });
                }
                break;
        }
    }


    @Override
    public void onDestroyView() {
        // Cancelling stops ticks that would update the label after the view is gone. Nulling makes
        // the next successful code request create a new timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroyView();
    }
}
