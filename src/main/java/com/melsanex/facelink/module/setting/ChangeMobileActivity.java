/*
 * Runs a two-stage flow that replaces the account's bound mobile number. Stage one shows the
 * current number masked; typing a 4-character image captcha makes a text watcher request an SMS
 * code for that number, and btn_verify_mobile checks the code. On success the first section is
 * hidden and the second shown, where the same captcha-then-SMS cycle runs for a new number and
 * btn_change_mobile submits it, stores it in the application-wide user model and closes. Each code
 * field switches between captcha and SMS mode by swapping text watchers and length filters, and
 * one shared CountDownTimer drives the resend countdown.
 */
package com.melsanex.facelink.module.setting;

import com.melsanex.facelink.Url;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.UserInfoModel;
import com.melsanex.facelink.network.EditPersonalInfoApi;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.DeviceUtils;
import com.melsanex.facelink.utils.KeyboardUtils;
import com.melsanex.facelink.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangeMobileActivity extends SimpleActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_mobile_number)
    TextView mTvMobileNumber;
    @Bind(R.id.et_original_mobile_verification_code)
    EditText mEtOriginalMobileVerificationCode;
    @Bind(R.id.tv_original_mobile_verification_code)
    TextView mTvOriginalMobileVerificationCode;
    @Bind(R.id.btn_verify_mobile)
    Button mTvVerifyMobile;
    @Bind(R.id.et_new_mobile)
    EditText mEtNewMobile;
    @Bind(R.id.et_new_mobile_verification_code)
    EditText mEtNewMobileVerificationCode;
    @Bind(R.id.tv_new_mobile_verification_code)
    TextView mTvNewMobileVerificationCode;
    @Bind(R.id.btn_change_mobile)
    Button mTvChangeMobile;
    @Bind(R.id.part_verify)
    View mPartVerify;
    @Bind(R.id.part_new_mobile)
    View mPartNewMobile;
    @Bind(R.id.view_original_mobile_verify)
    ImageView mIvOriginalMobileVerify;
    @Bind(R.id.view_new_mobile_verify)
    ImageView mIvNewMobileVerify;
    /**
     * Shared by both stages and both resend paths. A new timer replaces it after each successful
     * send, except in commitOriginalImageVerify, which reuses an existing one. It is cancelled
     * when checkCode succeeds, when the new number is edited after a send, and in onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    private EditPersonalInfoApi mApi;
    /**
     * Attached to the current-number code field only while that field holds the captcha. It is
     * removed once the SMS is sent, so the SMS code typed into the same field is not resubmitted
     * as a captcha.
     */
    private TextWatcher mOriginalImageVerifyCodeWatcher;
    /**
     * Together with mPhoneWatcher, submits the new-number captcha when the captcha has 4 or more
     * characters and the number has 11 or more. Whichever field is completed last triggers the
     * request.
     */
    private TextWatcher mNewImageVerifyCodeWatcher;
    private TextWatcher mPhoneWatcher;
    private TextWatcher mPhoneEditWatcher;

    @Override
    protected int getLayout() {
        return R.layout.activity_change_mobile;
    }

    /**
     * Builds the state for stage one. The watchers are created here but attached at different
     * times, and each is held in a field so it can later be removed by identity.
     */
    @Override
    protected void initEventAndData() {
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .statusBarAlpha(0.3f)
                .barColor("#ffffff")
                .init();
        mApi = RetrofitHelper.getInstance().mEditPersonalInfoApiService;
        mTvTitle.setText("安全验证");
        // Reads the number from the user model held by the application; substring(8) throws if the
        // stored number has fewer than 8 characters. Example: 13800001234 gives 138 + ***** + 234
        // = 138*****234, with the five stars standing for indexes 3 to 7.
        String mobile = FaceLinkApplication.getInstance().getUserInfoModel().getBody().getMobile();
        mTvMobileNumber.setText(mobile.substring(0, 3) + "*****" + mobile.substring(8));
        // Caps the field at 4 characters while it holds the captcha answer.
        // commitOriginalImageVerify widens it to 6 once the field is reused for the SMS code.
        mEtOriginalMobileVerificationCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // The captcha URL carries the device id as its token, and the same id goes with the answer
        // in the commit methods. Memory and disk caching are turned off, so each load fetches a
        // new image instead of showing the previous one.
        Glide.with(this)
                .load(Url.BASE_URL + "/verifycode?token=" + DeviceUtils.getDeviceID())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvOriginalMobileVerify);

        mOriginalImageVerifyCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With the 4-character filter, this fires each time the field reaches 4
                // characters, so deleting one and retyping submits again. setText("") after a
                // failure drops the length to 0 and does not fire.
                if (s.length() >= 4) {
                    commitOriginalImageVerify();
                }
            }
        };

        mNewImageVerifyCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also needs 11 characters in the new-number field, so entering the captcha first
                // waits for the number.
                if (s.length() >= 4 && mEtNewMobile.length() >= 11) {
                    commitNewImageVerify();
                }
            }
        };
        mPhoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the captcha check for the case where the number is typed last, e.g.
                // the 4-character captcha is already present when the 11th digit arrives.
                if (s.length() >= 11 && mEtNewMobileVerificationCode.length() >= 4) {
                    commitNewImageVerify();
                }
            }
        };

        // Editing the new number after a code was sent returns to image verification
        mPhoneEditWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing first matters: setFilters below does not shorten existing text, so a
                // leftover SMS code of 4 or more characters would otherwise be sent as a captcha
                // by mPhoneWatcher on the next edit. The watcher then swaps itself out, so only
                // the first edit after a send runs this reset.
                mEtNewMobileVerificationCode.setText("");
                mEtNewMobile.removeTextChangedListener(mPhoneEditWatcher);
                mEtNewMobile.addTextChangedListener(mPhoneWatcher);
                mEtNewMobileVerificationCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                mEtNewMobileVerificationCode.addTextChangedListener(mNewImageVerifyCodeWatcher);
                Glide.with(ChangeMobileActivity.this)
                        .load(Url.BASE_URL + "/verifycode?token=" + DeviceUtils.getDeviceID())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mIvNewMobileVerify);

                // Stops the countdown from the last send, since its text view is hidden next and
                // captcha mode resumes.
                mCountDownTimer.cancel();
                mIvNewMobileVerify.setVisibility(View.VISIBLE);
                mTvNewMobileVerificationCode.setVisibility(View.GONE);


            }
        };


        // The new-number watchers are attached later, when checkCode succeeds, so typing into the
        // hidden second section cannot fire a request during stage one.
        mEtOriginalMobileVerificationCode.addTextChangedListener(mOriginalImageVerifyCodeWatcher);
    }

    /**
     * Requests an SMS code for the typed new number. It passes the constant 4 (the current-number
     * path passes 3), the device id used as the captcha token, and the captcha answer. Success
     * switches the code field from captcha mode to SMS mode and starts a 60-second countdown;
     * failure clears the answer and loads a new captcha image.
     */
    private void commitNewImageVerify() {
        showLoading("验证中...");
        addSubscribe(RetrofitHelper.getInstance().mLoginApiService
                .getVerificationCodeNew(mEtNewMobile.getText().toString().trim(), 4,
                        DeviceUtils.getDeviceID(), mEtNewMobileVerificationCode.getText() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        cancelLoading();
                        ToastUtil.showToast("验证码已发送到您的手机上，请稍候");
                        mTvNewMobileVerificationCode.setVisibility(View.VISIBLE);
                        mIvNewMobileVerify.setVisibility(View.GONE);
                        mTvNewMobileVerificationCode.setEnabled(false);
                        // The captcha watcher is removed before the field is cleared and widened
                        // to 6, so the SMS code typed next never triggers this request again.
                        mEtNewMobileVerificationCode.removeTextChangedListener(mNewImageVerifyCodeWatcher);
                        mEtNewMobileVerificationCode.setText("");
                        // From here on, editing the number goes through mPhoneEditWatcher, which
                        // returns the section to captcha mode.
                        mEtNewMobile.removeTextChangedListener(mPhoneWatcher);
                        mEtNewMobile.addTextChangedListener(mPhoneEditWatcher);
                        mEtNewMobileVerificationCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                        // Runs 60000 ms in total with a tick every 1000 ms. onTick shows whole
                        // seconds by integer division, e.g. 45300 ms becomes 45s, and onFinish
                        // restores the label and re-enables the view for a resend.
                        mCountDownTimer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                mTvNewMobileVerificationCode.setText(millisUntilFinished / 1000 + "s");
                            }

                            @Override
                            public void onFinish() {
                                mTvNewMobileVerificationCode.setText("获取验证码");
                                mTvNewMobileVerificationCode.setEnabled(true);

                            }
                        };
                        mCountDownTimer.start();
                        cancelLoading();

                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        cancelLoading();
                        ToastUtil.showToast(error.getError_description());
                        // Emptying the field keeps the watcher from firing until a full new answer
                        // is typed, and a new image is loaded for that answer.
                        mEtNewMobileVerificationCode.setText("");
                        Glide.with(ChangeMobileActivity.this)
                                .load(Url.BASE_URL + "/verifycode?token=" + DeviceUtils.getDeviceID())
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(mIvNewMobileVerify);

                    }
                }));
    }

    /**
     * Runs the same captcha-then-SMS step for the stored current number, passing 3. On success the
     * captcha image is replaced by the disabled countdown text, the captcha watcher is removed and
     * the field is widened to 6 for the SMS code.
     */
    private void commitOriginalImageVerify() {
        showLoading("验证中...");
        addSubscribe(RetrofitHelper.getInstance().mLoginApiService
                .getVerificationCodeNew(FaceLinkApplication.getInstance().getUserInfoModel().getBody().getMobile(), 3,
                        DeviceUtils.getDeviceID(), mEtOriginalMobileVerificationCode.getText() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        cancelLoading();
                        ToastUtil.showToast("验证码已发送到您的手机上，请稍候");
                        mTvOriginalMobileVerificationCode.setVisibility(View.VISIBLE);
                        mIvOriginalMobileVerify.setVisibility(View.GONE);
                        mTvOriginalMobileVerificationCode.setEnabled(false);
                        mEtOriginalMobileVerificationCode.removeTextChangedListener(mOriginalImageVerifyCodeWatcher);
                        mEtOriginalMobileVerificationCode.setText("");
                        mEtOriginalMobileVerificationCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                        // A timer is built only when the field is null. Otherwise the existing
                        // timer object is restarted, and it runs the onTick and onFinish it was
                        // created with.
                        if (mCountDownTimer == null) {
                            mCountDownTimer = new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    mTvOriginalMobileVerificationCode.setText(millisUntilFinished / 1000 + "S");
                                }

                                @Override
                                public void onFinish() {
                                    mTvOriginalMobileVerificationCode.setText("获取验证码");
                                    mTvOriginalMobileVerificationCode.setEnabled(true);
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
                        mEtOriginalMobileVerificationCode.setText("");
                        Glide.with(ChangeMobileActivity.this)
                                .load(Url.BASE_URL + "/verifycode?token=" + DeviceUtils.getDeviceID())
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(mIvOriginalMobileVerify);

                    }
                }));
    }

    /**
     * One handler serves the seven views bound with listeners and dispatches on the view id. Every
     * branch that calls the server does so on the io scheduler and handles the result on the main
     * thread.
     */
    @OnClick({R.id.iv_back, R.id.tv_original_mobile_verification_code,
            R.id.btn_verify_mobile, R.id.view_original_mobile_verify, R.id.tv_new_mobile_verification_code,
            R.id.btn_change_mobile, R.id.view_new_mobile_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_change_mobile:
                // The only local check before submitting is that the SMS code is non-empty; format
                // and correctness are left to the server's reply.
                if (TextUtils.isEmpty(mEtNewMobileVerificationCode.getText())) {
                    ToastUtil.showToast("请输入验证码");
                    return;
                }
                // RetrofitHelper.parseJsonBody turns this map into the request body. The keys
                // mobile and valid_code match the map that checkCode receives in stage one.
                HashMap<String, String> changeMap = new HashMap<>();
                changeMap.put("mobile", mEtNewMobile.getText() + "");
                changeMap.put("valid_code", mEtNewMobileVerificationCode.getText() + "");
                addSubscribe(mApi.changeMobile(RetrofitHelper.parseJsonBody(changeMap))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseResponse>() {
                            @Override
                            public void call(BaseResponse baseResponse) {
                                // The number is read from the field when the response arrives and
                                // written into the user model shared through the application. It
                                // is then stored back with setUserInfoModel, so later callers of
                                // getUserInfoModel see the new number.
                                UserInfoModel userInfoModel = FaceLinkApplication.getInstance().getUserInfoModel();
                                userInfoModel.getBody().setMobile(mEtNewMobile.getText() + "");
                                FaceLinkApplication.getInstance().setUserInfoModel(userInfoModel);
                                finish();
                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                // On failure only a toast is shown; the entered number and code
                                // stay so the user can retry.
                                ToastUtil.showToast(error.getError_description());
                            }
                        }));
                break;
            case R.id.view_new_mobile_verify:
                // Tapping the captcha image reloads it, and with caching off each tap fetches a
                // new image.
                Glide.with(this)
                        .load(Url.BASE_URL + "/verifycode?token=" + DeviceUtils.getDeviceID())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mIvNewMobileVerify);
                break;
            case R.id.tv_new_mobile_verification_code:
                // Resend path for the new number. Unlike commitNewImageVerify, it sends no captcha
                // and calls getVerificationCode with the number and 4.
                if (TextUtils.isEmpty(mEtNewMobile.getText())) {
                    ToastUtil.showToast("手机号码为空!");
                    return;
                }
                // matches() requires the whole trimmed string to fit. It accepts 11 digits
                // starting with 13, 145, 147, 15 followed by any digit but 4, 176 to 178 or 18, or
                // starting with 1700, 1705 or 1709. Example: 15512345678 passes and 15412345678
                // fails.
                if (!mEtNewMobile.getText().toString().trim().matches(
                        "(13\\d|14[57]|15[^4,\\D]|17[678]|18\\d)\\d{8}|170[059]\\d{7}")) {
                    ToastUtil.showToast("手机号码格式不正确!");
                    return;
                }

                // Disabled before the request and re-enabled only by the error callback or the
                // countdown's onFinish. It therefore stays off through the request and for the 60
                // seconds after a success.
                mTvNewMobileVerificationCode.setEnabled(false);

                addSubscribe(mApi.getVerificationCode(mEtNewMobile.getText() + "", 4)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseResponse>() {
                            @Override
                            public void call(BaseResponse baseResponse) {
                                // Replaces mCountDownTimer with a new timer bound to the
                                // new-number text view, so the later cancel in mPhoneEditWatcher
                                // stops this countdown.
                                mCountDownTimer = new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        mTvNewMobileVerificationCode.setText(millisUntilFinished / 1000 + "s");
                                    }

                                    @Override
                                    public void onFinish() {
                                        mTvNewMobileVerificationCode.setText("获取验证码");
                                        mTvNewMobileVerificationCode.setEnabled(true);

                                    }
                                };
                                mCountDownTimer.start();

                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                mTvNewMobileVerificationCode.setEnabled(true);
                                ToastUtil.showToast(error.getError_description());

                            }
                        }));
                break;
            case R.id.iv_back:
                finish();
                break;

            // Resend path for the current number, using the number from the user model and 3, with
            // no captcha. Its enable handling matches the new-number resend above.
            case R.id.tv_original_mobile_verification_code:
                mTvOriginalMobileVerificationCode.setEnabled(false);
                addSubscribe(mApi.getVerificationCode(FaceLinkApplication.getInstance()
                        .getUserInfoModel().getBody().getMobile(), 3)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseResponse>() {
                            @Override
                            public void call(BaseResponse baseResponse) {
                                mCountDownTimer = new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        mTvOriginalMobileVerificationCode.setText(millisUntilFinished / 1000 + "s");
                                    }

                                    @Override
                                    public void onFinish() {
                                        mTvOriginalMobileVerificationCode.setText("获取验证码");
                                        mTvOriginalMobileVerificationCode.setEnabled(true);
                                    }
                                };
                                mCountDownTimer.start();

                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                mTvOriginalMobileVerificationCode.setEnabled(true);
                                ToastUtil.showToast(error.getError_description());
                            }
                        }));
                break;
            case R.id.view_original_mobile_verify:
                Glide.with(this)
                        .load(Url.BASE_URL + "/verifycode?token=" + DeviceUtils.getDeviceID())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mIvOriginalMobileVerify);

                break;
            case R.id.btn_verify_mobile:
                // Stage-one submit: requires a non-empty code, then posts the stored current
                // number and the typed code to checkCode. A failure only shows a toast and leaves
                // stage one in place.
                if (TextUtils.isEmpty(mEtOriginalMobileVerificationCode.getText())) {
                    ToastUtil.showToast("请输入验证码");
                    return;
                }
                KeyboardUtils.hideSoftInput(this);
                HashMap<String, String> map = new HashMap<>();
                map.put("mobile", FaceLinkApplication.getInstance().getUserInfoModel().getBody().getMobile());
                map.put("valid_code", mEtOriginalMobileVerificationCode.getText() + "");
                addSubscribe(mApi.checkCode(RetrofitHelper.parseJsonBody(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseResponse>() {
                            @Override
                            public void call(BaseResponse baseResponse) {
                                // The timer is null when no countdown has been started in this
                                // activity. Cancelling stops the first-stage countdown from
                                // updating a view that is about to be hidden.
                                if (mCountDownTimer != null) {
                                    mCountDownTimer.cancel();
                                }
                                mPartVerify.setVisibility(View.GONE);
                                // Puts the new code field into captcha mode (4 characters, fresh
                                // image) before its watchers are attached, matching the state that
                                // mPhoneEditWatcher restores later.
                                mEtNewMobileVerificationCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                                Glide.with(ChangeMobileActivity.this)
                                        .load(Url.BASE_URL + "/verifycode?token=" + DeviceUtils.getDeviceID())
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(mIvNewMobileVerify);
                                // Attaching both watchers only now keeps stage two inert until
                                // stage one has passed; the title change marks the switch.
                                mEtNewMobile.addTextChangedListener(mPhoneWatcher);
                                mEtNewMobileVerificationCode.addTextChangedListener(mNewImageVerifyCodeWatcher);
                                mPartNewMobile.setVisibility(View.VISIBLE);
                                mTvTitle.setText("更换绑定手机");
                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                ToastUtil.showToast(error.getError_description());

                            }
                        }));
                break;
        }
    }

    /**
     * Cancels and drops the timer so its remaining ticks do not update views of a destroyed
     * activity, and hides the soft keyboard before the superclass tears down.
     */
    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        KeyboardUtils.hideSoftInput(this);
        super.onDestroy();
    }
}
