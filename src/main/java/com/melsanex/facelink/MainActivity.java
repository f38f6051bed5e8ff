package com.melsanex.facelink;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.event.NewChatMessageEvent;
import com.melsanex.facelink.event.NewFriendRequestEvent;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.greendao.gen.RecentContactModelDao;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.HasNewFriendResponse;
import com.melsanex.facelink.module.focus.FocusFragment;
import com.melsanex.facelink.module.home.HomeFragment;
import com.melsanex.facelink.module.message.MessageFragment;
import com.melsanex.facelink.module.user.MeFragment;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The main screen: the bottom tabs (home, focus, message, me) with the publish button between
 * them, the message badge, and the double back press that leaves the app.
 */
public class MainActivity extends SimpleActivity implements View.OnClickListener {

    private final Fragment[] mFragments = {new HomeFragment(), new FocusFragment(), new MessageFragment(), new MeFragment()};
    private TextView[] mTabs;
    private TextView mTvMessageBadge;
    private int mCurrentTab = -1;
    private int mNewFriendCount;
    private long exitTime;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initEventAndData() {
        FaceLinkApplication.getInstance().removeSplashActivity();
        mTabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_home), (TextView) findViewById(R.id.tv_tab_focus),
                (TextView) findViewById(R.id.tv_tab_message), (TextView) findViewById(R.id.tv_tab_me)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        mTvMessageBadge = (TextView) findViewById(R.id.tv_message_badge);
        EventBus.getDefault().register(this);
        selectTab(0);
        if (isLogin()) {
            newFriendEvent(new NewFriendRequestEvent());
            registerPushClientId();
        }
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == view) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            transaction.hide(mFragments[mCurrentTab]);
        }
        Fragment fragment = mFragments[index];
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment, String.valueOf(index));
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
        mCurrentTab = index;
    }

    /**
     * Starts a screen with the given enter animation.
     */
    public void startActivity(Intent intent, int enterAnim) {
        super.startActivity(intent);
        overridePendingTransition(enterAnim, 0);
    }

    public void setNewFriendCount(int count) {
        mNewFriendCount = count;
        checkMessageNum();
    }

    /**
     * The message badge counts the new friend requests and the conversations with unread messages.
     */
    public void checkMessageNum() {
        long unread = 0;
        if (isLogin()) {
            unread = FaceLinkApplication.getInstance().getRecentContactModelDao().queryBuilder()
                    .where(RecentContactModelDao.Properties.NewMessage.eq(true)).count();
        }
        long count = unread + mNewFriendCount;
        mTvMessageBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mTvMessageBadge.setText(count > 99 ? "99+" : String.valueOf(count));
        if (unread == 0) {
            mTabs[2].setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * A chat message came in: the badge counts it, and the message tab shows the sender's avatar
     * (GeTuiIntentService downloads it at the tab icon's size).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newChatMessageEvent(NewChatMessageEvent event) {
        Drawable avatar = event.path == null ? null : Drawable.createFromPath(event.path);
        if (avatar != null) {
            int size = FaceLinkApplication.getInstance().getRootTabWidth();
            avatar.setBounds(0, 0, size, size);
            mTabs[2].setCompoundDrawables(null, avatar, null, null);
        }
        checkMessageNum();
    }

    /**
     * After a login, gives the server this device's push client id, when GeTuiIntentService has
     * not (the push SDK hands the client id over once, maybe before the login).
     */
    private void registerPushClientId() {
        if (FaceLinkApplication.isRegisterGeTui || TextUtils.isEmpty(FaceLinkApplication.getuiCid)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("getui_id", FaceLinkApplication.getuiCid);
        addSubscribe(RetrofitHelper.getInstance().mUserApi.setGeTui(RetrofitHelper.parseJsonBody(map))
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        FaceLinkApplication.isRegisterGeTui = true;
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newFriendEvent(NewFriendRequestEvent event) {
        addSubscribe(RetrofitHelper.getInstance().mMessageApiService.getNewfiends()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HasNewFriendResponse>() {
                    @Override
                    public void call(HasNewFriendResponse response) {
                        setNewFriendCount(response.getBody().getUnread_count());
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        checkMessageNum();
                    }
                }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                FaceLinkApplication.getInstance().exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
