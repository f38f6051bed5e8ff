/*
 * Shows a switch for the account's privacy setting. It starts from the secret_type held in the
 * application's cached user info, and each toggle sends the new value to the profile-edit API. On
 * success the cache takes the new value; on failure the switch is flipped back and the returned
 * error description is shown.
 */
package com.melsanex.facelink.module.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PrivacyActivity extends SimpleActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.button)
    Switch mButton;

    /**
     * Kept in a field so the error path can detach and then reattach this same listener.
     */
    private CompoundButton.OnCheckedChangeListener listener;

    @Override
    protected int getLayout() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initEventAndData() {

        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .statusBarAlpha(0.3f)
                .barColor("#ffffff")
                .init();

        // In the cached user info, 1 means the switch starts checked and any other value starts it
        // unchecked.
        int secretType = FaceLinkApplication.getInstance().getUserInfoModel().getBody().getSecret_type();
        if (1==secretType) {
            // These setChecked calls run before the listener is attached, so setting the initial
            // state sends no request.
            mButton.setChecked(true);
        } else {
            mButton.setChecked(false);
        }

        listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                HashMap<String, Object> map = new HashMap<>();
                // The request body carries 1 for checked and 0 for unchecked, the same values read
                // from the cache above.
                map.put("secret_type", isChecked ? 1 : 0);
                // The request runs on an IO thread and its result is delivered on the main thread,
                // so the switch and the toast are touched on the UI thread.
                addSubscribe(RetrofitHelper.getInstance().mEditPersonalInfoApiService.edit(RetrofitHelper.parseJsonBody(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseResponse>() {
                            @Override
                            public void call(BaseResponse baseResponse) {
                                // The cached value follows only after the request succeeds, so the
                                // cache reflects what was sent and accepted.
                                FaceLinkApplication.getInstance().getUserInfoModel().getBody().setSecret_type(isChecked ? 1 : 0);
                            }
                        }, new ErrorCallback() {
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                                // revert the switch without triggering another request
                                compoundButton.setOnCheckedChangeListener(null);
                                compoundButton.setChecked(!isChecked);
                                // Reattaching the stored listener restores normal handling for the
                                // user's next toggle.
                                compoundButton.setOnCheckedChangeListener(listener);
                                ToastUtil.showToast(error.getError_description());
                            }
                        }));
            }
        };

        // Attached last, after the initial state has been applied.
        mButton.setOnCheckedChangeListener(listener);
    }

    @OnClick({R.id.iv_back, R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
