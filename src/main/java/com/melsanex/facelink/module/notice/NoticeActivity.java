/*
 * Shows the user's notice list and keeps it current. initEventAndData styles the status bar and
 * attaches a NoticeAdapter; checkMessage fetches notices on an io thread and replaces the
 * adapter's contents on the main thread. The list is refetched on every onResume and on each
 * SystemMessageEvent received while registered with EventBus, between onResume and onStop. It is
 * also refetched after a successful mark-all-read request started from the confirmation dialog.
 */
package com.melsanex.facelink.module.notice;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsanex.facelink.R;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.event.SystemMessageEvent;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.NoticeListResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalAlertDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NoticeActivity extends SimpleActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.fl_title)
    FrameLayout mFlTitle;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    /**
     * checkMessage's success callback dereferences this, so it must be set before the first fetch
     * returns.
     */
    NoticeAdapter mAdapter;
    @Bind(R.id.iv_read_all)
    ImageView mIvReadAll;
    @Bind(R.id.iv_setting)
    ImageView mIvSetting;

    @Override
    protected int getLayout() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initEventAndData() {
        // The white bar with dark icons is applied only when the device supports dark status bar
        // text; otherwise the bar is left as it is.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this)
                    .statusBarColor("#ffffff")
                    .titleBar(mFlTitle)
                    .statusBarDarkFont(true)
                    .init();
        }

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NoticeAdapter(this);
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume means read flags changed on another screen, such as the photo
        // detail opened from a row, show up on return.
        checkMessage();
        // EventBus throws if the same object registers twice, and onResume can run several times
        // before onStop; the check avoids that exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessage(SystemMessageEvent event) {
        checkMessage();
    }

    private void checkMessage() {
        // The request runs on an io thread, and the result comes back on the main thread, where
        // the adapter may be changed and notified.
        addSubscribe(RetrofitHelper.getInstance().mSettingApiService.getNotice(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NoticeListResponse>() {
                               @Override
                               public void call(NoticeListResponse noticeListResponse) {
                                   // A null or empty body leaves the current rows in place instead
                                   // of clearing them; a non-empty one replaces the whole list,
                                   // since add does not append.
                                   if (noticeListResponse.getBody() != null && !noticeListResponse.getBody().isEmpty()) {
                                       mAdapter.add(noticeListResponse.getBody());
                                   }
                               }
                           }
                        , new ErrorCallback() {
                            // Errors are ignored, so the screen keeps whatever it showed before.
                            @Override
                            public void onError(ObjectErrorModel.ErrorModel error) {
                            }
                        }));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onResume, so events arrive only while the activity is
        // between onResume and onStop.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_read_all, R.id.iv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_read_all:
                new NormalAlertDialog.Builder(this)
                        .setContentText("确认将所有未读通知标记为已读吗？")
                        .setContentTextColor(R.color.textPrimary)
                        .setLeftButtonText("取消")
                        .setLeftButtonTextColor(R.color.textPrimaryDark)
                        .setRightButtonText("确定")
                        .setCancelable(true)
                        .setRightButtonTextColor(R.color.colorLink)
                        .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                            @Override
                            public void clickLeftButton(NormalAlertDialog dialog, View view) {
                                dialog.dismiss();
                            }

                            @Override
                            public void clickRightButton(NormalAlertDialog dialog, View view) {
                                // This sends only type 0, while the per-row request in
                                // NoticeAdapter also sends content_id.
                                HashMap<String, Object> parm = new HashMap<String, Object>();
                                parm.put("type", 0);
                                addSubscribe(RetrofitHelper.getInstance().mSettingApiService.readNotice(RetrofitHelper.parseJsonBody(parm))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<BaseResponse>() {
                                                       @Override
                                                       public void call(BaseResponse baseResponse) {
                                                           // Reloads the list so cleared unread badges appear;
                                                           // a failure below is ignored and leaves the list
                                                           // unchanged.
                                                           checkMessage();
                                                       }
                                                   }
                                                , new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {

                                                    }
                                                }));
                                // The dialog closes at once and does not wait for the request to
                                // finish.
                                dialog.dismiss();
                            }
                        }).build().show();
                break;
            case R.id.iv_setting:
                startActivity(new Intent(this, NoticeSettingActivity.class));
                break;
        }
    }
}
