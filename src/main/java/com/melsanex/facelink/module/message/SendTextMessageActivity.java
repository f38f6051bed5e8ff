/*
 * Screen for sending one text message to a user whose id, name and avatar come from the intent
 * extras. The header shows the name and avatar. When send is pressed with text present, the screen
 * builds a JSON body and posts it through the message API: the network call runs on the IO
 * scheduler and its result comes back on the main thread. On success it shows a toast and closes,
 * and on an error it shows a toast and stays open so the user can try again.
 */
package com.melsanex.facelink.module.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 发送文字消息页面
 */

public class SendTextMessageActivity extends SimpleActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.iv_send)
    ImageView mIvSend;
    @Bind(R.id.ll_title_bar)
    LinearLayout mLlTitleBar;

    /**
     * Read from the intent, with 0 when the extra is missing, and sent as user_id.
     */
    private long userId;

    @Override
    protected int getLayout() {
        return R.layout.activity_send_message;
    }

    /**
     * The extra keys must match the ones read in initEventAndData.
     */
    public static Intent buildIntent(Context context, long userId, String user_name, String user_icon) {
        Intent intent = new Intent(context, SendTextMessageActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", user_name);
        intent.putExtra("userAvatar", user_icon);
        return intent;
    }

    @Override
    protected void initEventAndData() {
        // Colours the status bar, pads the title bar so it sits below the status bar, and uses
        // dark status bar icons to suit the light background.
        ImmersionBar.with(this).statusBarColor(R.color.page_background).titleBar(mLlTitleBar).statusBarDarkFont(true).init();
        mTvName.setText(getIntent().getStringExtra("userName"));
        userId = getIntent().getLongExtra("userId", 0);
        GlideUtil.loadImage(this,getIntent().getStringExtra("userAvatar"),mIvAvatar);

    }

    @OnClick({R.id.iv_back, R.id.iv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_send:
                // Only empty input is skipped; the text is not trimmed, so whitespace-only content
                // is still sent.
                if (!TextUtils.isEmpty(mEtContent.getText())) {
                    HashMap<String, Object> parm = new HashMap<>();
                    parm.put("chat_type", 0);
                    // Adding an empty string turns the Editable into a plain String for the JSON
                    // body.
                    parm.put("content", mEtContent.getText() + "");
                    parm.put("user_id", userId);
                    showLoading("发送中...", false);
                    // The subscription is passed to addSubscribe rather than kept here, and the
                    // map is turned into a JSON request body before the call.
                    addSubscribe(RetrofitHelper.getInstance().mMessageApiService.sendMessage(
                            RetrofitHelper.parseJsonBody(parm))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseResponse>() {
                                @Override
                                public void call(BaseResponse baseResponse) {
                                    // The loading dialog is closed on both the success and error
                                    // paths, and only success closes the screen.
                                    cancelLoading();
                                    ToastUtil.showToast("发送成功");
                                    finish();
                                }
                            }, new ErrorCallback() {
                                @Override
                                public void onError(ObjectErrorModel.ErrorModel error) {
                                    cancelLoading();
                                    ToastUtil.showToast("对方可能不在线");
                                }
                            }));
                }
                break;
        }
    }

}
