/*
 * Hosts the four tab fragments in one container and switches between them by hiding and showing.
 * It keeps the message badge, the notice bell and the first-use tips current from EventBus events
 * and server calls. initEventAndData wires the tab views, registers for events, restores or adds
 * the fragments and selects the first tab. It then fetches new friend requests when logged in and
 * runs the update check. mFragments and mTabs share one index order, which tab switching, the
 * badge, the fly-in animation and the return transition all rely on. reenterPosition is written by
 * onActivityReenter and used up by the exit shared element callback.
 */
package com.melsanex.facelink;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.support.v4.app.SharedElementCallback;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.event.DingEvent;
import com.melsanex.facelink.event.FocusPhotoTipsEvent;
import com.melsanex.facelink.event.NewChatMessageEvent;
import com.melsanex.facelink.event.NewFriendRequestEvent;
import com.melsanex.facelink.event.SearchTipEvent;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.greendao.gen.RecentContactModelDao;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.CheckUpdateResponse;
import com.melsanex.facelink.model.response.HasNewFriendResponse;
import com.melsanex.facelink.module.focus.FocusFragment;
import com.melsanex.facelink.module.home.HomeFragment;
import com.melsanex.facelink.module.message.MessageFragment;
import com.melsanex.facelink.module.publish.PublishCameraActivity;
import com.melsanex.facelink.module.user.MeFragment;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.GlideUtil;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ApkUtils;
import com.melsanex.facelink.utils.AppUtils;
import com.melsanex.facelink.utils.SPUtil;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.widget.NewVersionDescriptionDialog;


import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;
import zhy.com.highlight.shape.RectLightShape;

/**
 * The main screen: the bottom tabs (home, focus, message, me) with the publish button between
 * them, the message badge, the update check, and the double back press that leaves the app.
 */
public class MainActivity extends SimpleActivity implements View.OnClickListener {

    /**
     * Filled by addTabs in the order home, focus, message, me; the casts elsewhere (0 to
     * HomeFragment, 1 to FocusFragment, 3 to MeFragment) depend on that order.
     */
    private final Fragment[] mFragments = new Fragment[4];
    private TextView[] mTabs;
    private TextView mTvMessageBadge;
    /**
     * Stays -1 until the first selectTab, so that call has nothing to hide and is not skipped as a
     * repeat of the current tab.
     */
    private int mCurrentTab = -1;
    /**
     * The last count the server sent; checkMessageNum adds it to the number of unread
     * conversations.
     */
    private int mNewFriendCount;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always only warns.
     */
    private long exitTime;
    /**
     * Kept so clickKnown can step through or remove the overlay that showTip built last.
     */
    private HighLight mHighLight;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initEventAndData() {
        FaceLinkApplication.getInstance().removeSplashActivity();
        // Order must match mFragments: index 1 is the target of the fly-in animation, and index 2
        // is the message tab that shows a sender's avatar.
        mTabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_home), (TextView) findViewById(R.id.tv_tab_focus),
                (TextView) findViewById(R.id.tv_tab_message), (TextView) findViewById(R.id.tv_tab_me)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.tv_publish).setOnClickListener(this);
        mTvMessageBadge = (TextView) findViewById(R.id.tv_message_badge);
        // Unregistered in onDestroy; the @Subscribe methods below only receive events while
        // registered.
        EventBus.getDefault().register(this);
        // Set before any detail screen can be opened, so the first return from one already maps
        // its shared element.
        setExitSharedElementCallback(exitCallback);
        addTabs();
        // Must come after addTabs, because selectTab reads mFragments.
        selectTab(0);
        if (isLogin()) {
            // Calls the event handler directly, so the friend count is fetched at start rather
            // than waiting for an event.
            newFriendEvent(new NewFriendRequestEvent());
        }
        checkUpdate();
    }

    /**
     * Once a run of the app: asks whether a newer version is published. If so, the user is told
     * and its APK is downloaded, then handed to the system installer.
     */
    private void checkUpdate() {
        // The flag lives on the application object, so a recreated MainActivity in the same
        // process does not ask again.
        if (FaceLinkApplication.getInstance().isCheckUpdate()) {
            return;
        }
        // Set before the request is sent, so a failed request is not retried during this run.
        FaceLinkApplication.getInstance().setCheckUpdate(true);
        addSubscribe(RetrofitHelper.getInstance().mSettingApiService.queryUpdate(AppUtils.getAppVersionName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CheckUpdateResponse>() {
                    @Override
                    public void call(CheckUpdateResponse response) {
                        CheckUpdateResponse.BodyBean body = response.getBody();
                        // An update is offered only when the flag is exactly 1 and the URL is
                        // non-empty.
                        if (body != null && body.getIs_update() == 1 && !TextUtils.isEmpty(body.getUrl())) {
                            // the answer may come after the screen was left, so state loss is allowed
                            getFragmentManager().beginTransaction().add(new NewVersionDescriptionDialog(), Const.NEW_VERSION)
                                    .commitAllowingStateLoss();
                            // The download starts at the same moment the dialog is added; it does
                            // not wait on the dialog.
                            downloadApk(body.getUrl());
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                    }
                }));
    }

    private void downloadApk(String url) {
        // Uses a fixed name under the cache dir, so each download overwrites the previous APK.
        final File apk = new File(getCacheDir(), "apk" + File.separator + "facelink.apk");
        addSubscribe(RetrofitHelper.getInstance().mUploadService.download(Url.FILE_BASE + url)
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody responseBody) {
                        // Creates the apk folder on first use; the result is ignored, and a folder
                        // that already exists is fine.
                        apk.getParentFile().mkdirs();
                        // Runs on the io scheduler set by subscribeOn below. try-with-resources
                        // closes both streams, whether the copy succeeds or fails.
                        try (InputStream in = responseBody.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                            byte[] buffer = new byte[8192];
                            // Copies in 8192-byte chunks until read returns -1 at the end of the
                            // body; a 20000-byte body is written as 8192, 8192 and 3616.
                            for (int len; (len = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, len);
                            }
                        } catch (IOException e) {
                            // map cannot throw a checked exception, so the IOException is wrapped.
                            // Rx then routes it to the error callback, which shows the failure
                            // toast.
                            throw new RuntimeException(e);
                        }
                        return apk;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // Reached on the main thread only after the whole body has been written
                        // and both streams are closed.
                        ApkUtils.install(MainActivity.this, file);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        ToastUtil.showToast("新版本下载失败");
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        // The publish button opens the camera with a slide-from-bottom enter animation instead of
        // the default one.
        if (view.getId() == R.id.tv_publish) {
            startActivity(new Intent(this, PublishCameraActivity.class), R.anim.slide_bottom_in);
        }
        // Matches by view identity; the publish button matches no tab, so it never changes the
        // selection.
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == view) {
                selectTab(i);
            }
        }
    }

    /**
     * The four tabs are added hidden at the start and then switched by hide and show; a recreated
     * screen takes back the tabs that its FragmentManager restored.
     */
    private void addTabs() {
        // New instances are built on every call, but each is used only for a tag that has no
        // restored fragment.
        Fragment[] tabs = {new HomeFragment(), new FocusFragment(), new MessageFragment(), new MeFragment()};
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // The tag is the index as a string, e.g. "2" for the message tab. Reusing a restored
            // fragment keeps a second copy from being stacked in fl_content.
            mFragments[i] = getFragmentManager().findFragmentByTag(String.valueOf(i));
            if (mFragments[i] == null) {
                mFragments[i] = tabs[i];
                transaction.add(R.id.fl_content, tabs[i], String.valueOf(i));
            }
            // Every tab is hidden, restored ones included, so that selectTab leaves exactly one
            // tab visible.
            transaction.hide(mFragments[i]);
        }
        transaction.commitAllowingStateLoss();
    }

    private void selectTab(int index) {
        // A tap on the tab that is already current does nothing.
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Skipped on the first call, while mCurrentTab is still -1.
        if (mCurrentTab >= 0) {
            transaction.hide(mFragments[mCurrentTab]);
        }
        transaction.show(mFragments[index]).commitAllowingStateLoss();
        // Only the chosen tab ends up selected, which drives the tabs' selected-state styling.
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
        mCurrentTab = index;
    }

    /**
     * Starts a screen with the given enter animation.
     */
    public void startActivity(Intent intent, int enterAnim) {
        // super is SimpleActivity's override, which already sets slide_right_in; the call below
        // comes afterwards so enterAnim takes its place.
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
        // When logged out, only the friend request count reaches the badge.
        long unread = 0;
        if (isLogin()) {
            // Counts rows in the recent contact table with NewMessage true, so each conversation
            // counts once however many messages it holds.
            unread = FaceLinkApplication.getInstance().getRecentContactModelDao().queryBuilder()
                    .where(RecentContactModelDao.Properties.NewMessage.eq(true)).count();
        }
        long count = unread + mNewFriendCount;
        mTvMessageBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Three unread conversations and two friend requests show "5", a total of 120 shows "99+",
        // and 0 hides the badge.
        mTvMessageBadge.setText(count > 99 ? "99+" : String.valueOf(count));
        // The avatar on the message tab is cleared only once no conversation is unread; pending
        // friend requests alone do not keep it.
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
        // With no path, or a file that cannot be decoded, the tab icon stays as it was, but the
        // badge is still recounted.
        Drawable avatar = event.path == null ? null : Drawable.createFromPath(event.path);
        if (avatar != null) {
            int size = FaceLinkApplication.getInstance().getRootTabWidth();
            // setCompoundDrawables draws nothing without bounds, so the avatar is sized to a
            // square of the root tab width.
            avatar.setBounds(0, 0, size, size);
            mTabs[2].setCompoundDrawables(null, avatar, null, null);
        }
        checkMessageNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newFriendEvent(NewFriendRequestEvent event) {
        // Asks the server each time the event arrives. On failure the badge is still refreshed
        // from the local unread count.
        addSubscribe(RetrofitHelper.getInstance().mMessageApiService.getNewfiends()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HasNewFriendResponse>() {
                    @Override
                    public void call(HasNewFriendResponse response) {
                        // Replaces the stored count rather than adding to it.
                        setNewFriendCount(response.getBody().getUnread_count());
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        checkMessageNum();
                    }
                }));
    }

    /**
     * A follow ("盯TA") flies the followed face from the middle of the screen into the focus tab,
     * where the photos of followed faces show, and is gone when it lands.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dingEvent(DingEvent event) {
        // The flying face is added to the window's content frame, so it can pass over the tab bar.
        final FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
        final ImageView face = new ImageView(this);
        int size = FaceLinkApplication.getInstance().getRootTabWidth();
        // A square one root tab wide.
        content.addView(face, new FrameLayout.LayoutParams(size, size));
        GlideUtil.loadImage(this, event.imgUrl, face);
        // Both positions are in window coordinates; their difference converts the tab's position
        // into the content frame's coordinates.
        int[] origin = new int[2], tab = new int[2];
        content.getLocationInWindow(origin);
        mTabs[1].getLocationInWindow(tab);
        // Starts centred in the frame; with a 1080-wide frame and a size of 216, x is 432.
        face.setX((content.getWidth() - size) / 2f);
        face.setY((content.getHeight() - size) / 2f);
        // Ends centred over the focus tab with its top at the tab's top, at half scale. For a tab
        // at x 216 that is 216 wide and a size of 216, the end x is 216.
        face.animate().x(tab[0] - origin[0] + (mTabs[1].getWidth() - size) / 2f).y(tab[1] - origin[1])
                .scaleX(0.5f).scaleY(0.5f).setDuration(600).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Removing the view when the animation ends keeps repeated events from
                        // piling up views in the frame.
                        content.removeView(face);
                    }
                }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first start.
        checkNotice();
    }

    @Override
    protected void onDestroy() {
        // Paired with the register call in initEventAndData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The focus tab's notice bell shows whether the server holds unread notices; asked again
     * whenever this screen comes back, e.g. from the notice list.
     */
    private void checkNotice() {
        // When logged out, the bell is left as it is.
        if (!isLogin()) {
            return;
        }
        addSubscribe(RetrofitHelper.getInstance().mSettingApiService.getUnreadNoticeCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        ((FocusFragment) mFragments[1]).hasNewNotice(Integer.parseInt(response.getBody()) > 0);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                    }
                }));
    }

    /**
     * The first tap on the focus feed's search tile (FocusAdapter clears FIRST_SEARCH) shows what
     * it does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchTip(SearchTipEvent event) {
        // Shown on every event with no flag check here; the once-only rule is kept by the sender.
        showTip(event.view, R.layout.tips_search);
    }

    /**
     * The first time a photo's faces are shown in the focus feed, the first face is pointed out
     * once; a photo without faces waits for the next one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void focusPhotoTip(FocusPhotoTipsEvent event) {
        // The flag defaults to true, so after install the first event that carries a face shows
        // the tip. The flag is cleared before showing, so later events skip it.
        if (event.faceView != null && SPUtil.getBoolean(Const.FIRST_FOCUS_PHOTO, true)) {
            SPUtil.putBoolean(Const.FIRST_FOCUS_PHOTO, false);
            showTip(event.faceView, R.layout.tips_focus_photo);
        }
    }

    /**
     * Lights the view and puts the tip layout under it.
     */
    private void showTip(View view, int tipLayout) {
        // Each call builds a new HighLight and replaces the previous reference; RectLightShape
        // lights a rectangle around the view.
        mHighLight = new HighLight(this).addHighLight(view, tipLayout, new OnBaseCallback() {
            @Override
            public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                // The tip's left edge lines up with the lit rectangle's left edge, and its top
                // sits below the rectangle's bottom.
                marginInfo.leftMargin = rectF.left;
                marginInfo.topMargin = rectF.bottom + offset;
            }
        }, new RectLightShape());
        mHighLight.show();
    }

    /**
     * The android:onClick of the tips' "知道了": the next highlight, or the overlay goes.
     */
    public void clickKnown(View view) {
        // Relies on showTip having run first, since the buttons that call this exist only in the
        // tip layouts it shows.
        if (mHighLight.isShowing() && mHighLight.isNext()) {
            mHighLight.next();
        } else {
            mHighLight.remove();
        }
    }

    /**
     * Back from a photo detail opened in the home or me tab (result 233 with its "position"):
     * that tab scrolls to the photo, and the return transition lands on its cell.
     */
    private int reenterPosition = -1;

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // -1 when there is no data or no position extra; -1 means no shared element is mapped.
        reenterPosition = data == null ? -1 : data.getIntExtra("position", -1);
        if (reenterPosition == -1) {
            return;
        }
        // Holds the return transition until the target cell has been laid out.
        postponeEnterTransition();
        // In the focus and message tabs nothing scrolls, and the exit callback maps no element.
        if (mCurrentTab == 0) {
            ((HomeFragment) mFragments[0]).scrollToPosition(reenterPosition);
        } else if (mCurrentTab == 3) {
            ((MeFragment) mFragments[3]).scrollToPosition(reenterPosition);
        }
        final View content = findViewById(R.id.fl_content);
        // A one-shot pre-draw listener: after the layout that the scroll causes and before
        // drawing, the held transition starts. Returning true lets the frame draw.
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                startPostponedEnterTransition();
                return true;
            }
        });
    }

    /**
     * Uses up reenterPosition, so each return from a detail screen is mapped at most once.
     */
    private final SharedElementCallback exitCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            if (reenterPosition == -1) {
                return;
            }
            View view = mCurrentTab == 0 ? ((HomeFragment) mFragments[0]).getReenterView(reenterPosition)
                    : mCurrentTab == 3 ? ((MeFragment) mFragments[3]).getReenterView(reenterPosition) : null;
            // Reset so a later exit, such as opening another screen, does not reuse an old
            // position.
            reenterPosition = -1;
            if (view == null) {
                // When the cell's view is not available, clearing the map means the transition
                // runs with no shared element.
                sharedElements.clear();
            } else {
                // The cell's view is mapped under the name "image".
                sharedElements.put("image", view);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Presses at 10000 ms and 11500 ms leave the app; a press at 13000 ms after one at
            // 10000 ms only warns again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                FaceLinkApplication.getInstance().exitApp();
            }
            // Back is always consumed here, so it never falls through to the default finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
