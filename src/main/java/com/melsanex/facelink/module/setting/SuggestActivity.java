/*
 * Shows a text box and a submit button. submit sends the trimmed text to the settings API and
 * closes the screen once the request succeeds. The back button finishes without sending anything.
 * A loading indicator shows while the request runs and is dismissed on both success and error.
 */
package com.melsanex.facelink.module.setting;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melsanex.facelink.R;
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

/**
 * Feedback screen: the text is sent as {"content": text} and the screen closes on success.
 */
public class SuggestActivity extends SimpleActivity {

    private EditText mEtContent;

    @Override
    protected int getLayout() {
        return R.layout.activity_suggest;
    }

    @Override
    protected void initEventAndData() {
        // The white status bar with dark icons is applied only where dark status bar fonts are
        // supported; elsewhere the default bar stays.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this)
                    .statusBarColor("#ffffff")
                    .titleBar((Toolbar) findViewById(R.id.toolbar))
                    .statusBarDarkFont(true)
                    .init();
        }
        mEtContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String content = mEtContent.getText().toString().trim();
        // Input that is blank, or only whitespace, shows a prompt toast and sends no request.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入您的意见");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", content);
        showLoading("提交中", false);
        // The request runs on the io scheduler, and its result is observed on the main thread,
        // where the loading view, toasts and finish can be used.
        addSubscribe(RetrofitHelper.getInstance().mSettingApiService.suggest(RetrofitHelper.parseJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        cancelLoading();
                        ToastUtil.showToast("感谢您的反馈");
                        finish();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        cancelLoading();
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }
}
