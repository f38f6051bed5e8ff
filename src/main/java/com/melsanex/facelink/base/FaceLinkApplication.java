/*
 * Sets up process-wide state when the app starts and serves as the shared hub that other code
 * reaches through getInstance. onCreate installs the default pull-to-refresh header, creates the
 * image and chat cache folders, registers an activity lifecycle listener, initializes the Baidu
 * map SDK on most devices and measures the root tab icon width. initDatabase opens a per-user
 * SQLite file named from the stored USER_ID preference and fills every DAO field; each DAO getter
 * calls it lazily. setUserInfoModel stores the logged-in user in preferences and in that database,
 * and must write USER_ID before opening the database. A set of live activities supports sending
 * the user back to login or exiting the app, and reset clears the login state.
 */
package com.melsanex.facelink.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.melsanex.baselib.CustomToast;
import com.melsanex.facelink.BuildConfig;
import com.melsanex.facelink.Const;
import com.melsanex.facelink.R;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.db.MyOpenHelper;
import com.melsanex.facelink.model.db.UserModel;
import com.melsanex.facelink.model.greendao.gen.ChatMessageDao;
import com.melsanex.facelink.model.greendao.gen.ChatMessageModelDao;
import com.melsanex.facelink.model.greendao.gen.DaoMaster;
import com.melsanex.facelink.model.greendao.gen.DaoSession;
import com.melsanex.facelink.model.greendao.gen.MessageSourceModelDao;
import com.melsanex.facelink.model.greendao.gen.RecentContactModelDao;
import com.melsanex.facelink.model.greendao.gen.SystemMessageModelDao;
import com.melsanex.facelink.model.greendao.gen.UserModelDao;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.UserInfoModel;
import com.melsanex.facelink.module.SplashActivity;
import com.melsanex.facelink.module.login.NewLoginActivity;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.service.RefreshService;
import com.melsanex.facelink.utils.ActivityLifecycleListener;
import com.melsanex.facelink.utils.SPUtil;
import com.melsanex.facelink.widget.FaceLinkRefreshHeader;
import com.baidu.mapapi.SDKInitializer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.leakcanary.LeakCanary;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 自定义Application
 * 初始化必要配置
 */
public class FaceLinkApplication extends MultiDexApplication {

    /**
     * Assigned first thing in onCreate; getInstance returns null for any caller that runs before
     * that.
     */
    private static FaceLinkApplication instance;
    /**
     * Process-wide flags; isRegisterGeTui and isUp are cleared by reset, and isAppInBackground is
     * set to true only by setAppIsBackGround in this class.
     */
    public static String getuiCid = "";
    public static boolean isRegisterGeTui;
    public static boolean isUp;
    public static boolean isAppInBackground = false;
    /**
     * Both cleared by reset when the user logs out.
     */
    public boolean focusHasNewMessage;
    public long focusTopPhotoId;
    /**
     * Pixel width of the focused root tab icon, measured in onCreate and measured again by
     * getRootTabWidth if it is still 0.
     */
    public int rootTabWidth;
    /**
     * In-memory copies of the USER_KEY and USER_TOKEN preferences, loaded lazily by their getters
     * and blanked together with those preferences in reset.
     */
    private String userKey;
    private String userToken;
    /**
     * Created by the first addActivity call, so the methods that iterate it without a null check
     * rely on at least one activity having registered.
     */
    private Set<Activity> allActivities;
    /**
     * All of these are assigned together by initDatabase from one DaoSession, so they always refer
     * to the same per-user database file.
     */
    private MessageSourceModelDao mMessageDao;
    private RecentContactModelDao recentContactModelDao;
    private ChatMessageModelDao chatMessageModelDao;
    private SystemMessageModelDao systemMessageModelDao;
    private MyOpenHelper mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private ChatMessageDao chatMessageDao;
    /**
     * Last user model built or set; getUserInfoModel replaces it whenever a stored user row
     * exists.
     */
    private UserInfoModel mUserInfoModel;
    private ActivityLifecycleListener activityLifecycleListener;
    private UserModelDao mUserModelDao;
    private boolean checkUpdate = false;

    /**
     * Uses a null DAO as the signal to open the database, so the first call after process start
     * pays the cost of opening it.
     */
    public ChatMessageDao getChatMessageDao() {
        if (chatMessageDao == null) {
            initDatabase();
        }
        return chatMessageDao;
    }

    public boolean isCheckUpdate() {
        return checkUpdate;
    }

    public void setCheckUpdate(boolean checkUpdate) {
        this.checkUpdate = checkUpdate;
    }

    public SystemMessageModelDao getSystemMessageModelDao() {
        if (systemMessageModelDao == null) {
            initDatabase();
        }
        return systemMessageModelDao;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of onCreate so that the getInstance().initFile() call below gets
        // this object rather than null.
        instance = this;
        // Registers a process-wide factory: each SmartRefreshLayout gets a FaceLinkRefreshHeader
        // with the page background and primary text colours as its theme.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //设置头部颜色
                layout.setPrimaryColorsId(R.color.page_background,R.color.textPrimary);
                return new FaceLinkRefreshHeader(context);//指定为自己的头部
            }
        });
        //CustomToast设置应用图标
        CustomToast.setAppIconRes(R.mipmap.about_logo);
        //创建图片文件夹和聊天缓存文件夹
        FaceLinkApplication.getInstance().initFile();
        // Kept in a field so the same listener instance stays registered for the whole process.
        activityLifecycleListener = new ActivityLifecycleListener();
        registerActivityLifecycleCallbacks(activityLifecycleListener);
        // The match is exact and case-sensitive, so only Build.MODEL equal to "MI 3" skips map SDK
        // initialization.
        if (TextUtils.equals("MI 3", Build.MODEL)) {
            //do nothing
        } else {
            //初始化百度地图SDK
            SDKInitializer.initialize(this);
        }

        //获取RootTab_Width
        Drawable drawable = getResources().getDrawable(R.mipmap.root_tab_focus_normal);
        // Only the width is needed, and clearing the callback stops the drawable from holding a
        // reference back to any view.
        rootTabWidth = drawable.getIntrinsicWidth();
        drawable.setCallback(null);
        // LeakCanary runs its analysis in a separate process that also starts this Application;
        // returning there keeps it from installing itself inside its own analyzer.
        if (BuildConfig.DEBUG) {
            if (LeakCanary.isInAnalyzerProcess(this)) {
                return;
            }
            LeakCanary.install(this);
        }
    }

    /**
     * Reads the single row of the user table, because unique throws if there is more than one. An
     * empty table or any exception leaves the cached model unchanged, which may still be null, and
     * the caller gets that value.
     */
    public UserInfoModel getUserInfoModel() {
        try {
            if (mUserModelDao == null) {
                initDatabase();
            }
            UserModel userModel = mUserModelDao.queryBuilder().build().unique();
            if (userModel != null) {
                mUserInfoModel = new UserInfoModel();
                mUserInfoModel.setBody(userModel);
            }
        } catch (Exception e) {

        }
        return mUserInfoModel;
    }

    /**
     * Covers calls made when the value measured in onCreate is still 0.
     */
    public int getRootTabWidth() {
        if (rootTabWidth == 0) {
            Drawable drawable = getResources().getDrawable(R.mipmap.root_tab_focus_normal);
            rootTabWidth = drawable.getIntrinsicWidth();
        }
        return rootTabWidth;
    }

    /**
     * The preferences are written first because initDatabase builds the file name from USER_ID.
     * For example, a user_id of 42 makes it open "USER42", so the user row lands in that user's
     * own database.
     */
    public void setUserInfoModel(UserInfoModel userInfoModel) {
        mUserInfoModel = userInfoModel;
        SPUtil.putString("AUTO_LOGIN_PIC", userInfoModel.getBody().getAi_pic());
        SPUtil.putString("LOGIN_TOKEN", userInfoModel.getBody().getUser_token());
        SPUtil.putLong("USER_ID", userInfoModel.getBody().getUser_id());

        initDatabase();
        // Matches on user_id, so logging in again as the same user updates the existing row
        // instead of adding a second one.
        UserModel userModel = mUserModelDao.queryBuilder().where(UserModelDao.Properties.User_id.eq(userInfoModel.getBody().getUser_id())).unique();
        if (userModel == null) {
            // A new row always starts with the receive-notice flag set to true, and an empty
            // around_site is stored as "未知" (unknown).
            UserModel insertUserModel = new UserModel(
                    userInfoModel.getBody().getUser_id()
                    , userInfoModel.getBody().getSecret_type()
                    , userInfoModel.getBody().getType()
                    , userInfoModel.getBody().getSex()
                    , userInfoModel.getBody().getCreate_time()
                    , userInfoModel.getBody().getUpdate_time()
                    , userInfoModel.getBody().getMobile()
                    , userInfoModel.getBody().getUser_token()
                    , userInfoModel.getBody().getGetui_id()
                    , userInfoModel.getBody().getBackground()
                    , userInfoModel.getBody().getFriend_count()
                    , userInfoModel.getBody().getAi_label()
                    , userInfoModel.getBody().getAi_pic()
                    , userInfoModel.getBody().getIs_friend()
                    , userInfoModel.getBody().getIs_black()
                    , userInfoModel.getBody().getUser_name()
                    , userInfoModel.getBody().getUser_icon()
                    , TextUtils.isEmpty(userInfoModel.getBody().getAround_site()) ? "未知" : userInfoModel.getBody().getAround_site()
                    , userInfoModel.getBody().getFirst_icon()
                    , userInfoModel.getBody().getFollow_notice1()
                    , userInfoModel.getBody().getFollow_notice2()
                    , userInfoModel.getBody().getComment_notice()
                    , userInfoModel.getBody().getBrowse_notice()
                    ,true
                    ,userInfoModel.getBody().getNo_remind_start_time()
                    ,userInfoModel.getBody().getNo_remind_end_time());
            // insertOrReplace overwrites a row with the same key if one appears between the query
            // and this insert.
            mUserModelDao.insertOrReplace(insertUserModel);
        } else {
            // Copies every server field except user_id, which matched the query. Unlike the insert
            // path, receive_notice comes from the server value.
            userModel.setSecret_type(userInfoModel.getBody().getSecret_type());
            userModel.setType(userInfoModel.getBody().getType());
            userModel.setSex(userInfoModel.getBody().getSex());
            userModel.setCreate_time(userInfoModel.getBody().getCreate_time());
            userModel.setUpdate_time(userInfoModel.getBody().getUpdate_time());
            userModel.setMobile(userInfoModel.getBody().getMobile());
            userModel.setUser_token(userInfoModel.getBody().getUser_token());
            userModel.setGetui_id(userInfoModel.getBody().getGetui_id());
            userModel.setBackground(userInfoModel.getBody().getBackground());
            userModel.setFriend_count(userInfoModel.getBody().getFriend_count());
            userModel.setAi_label(userInfoModel.getBody().getAi_label());
            userModel.setAi_pic(userInfoModel.getBody().getAi_pic());
            userModel.setIs_friend(userInfoModel.getBody().getIs_friend());
            userModel.setIs_black(userInfoModel.getBody().getIs_black());
            userModel.setUser_name(userInfoModel.getBody().getUser_name());
            userModel.setUser_icon(userInfoModel.getBody().getUser_icon());
            userModel.setAround_site(TextUtils.isEmpty(userInfoModel.getBody().getAround_site()) ? "未知" : userInfoModel.getBody().getAround_site());
            userModel.setFirst_icon(userInfoModel.getBody().getFirst_icon());
            userModel.setFollow_notice1(userInfoModel.getBody().getFollow_notice1());
            userModel.setFollow_notice2(userInfoModel.getBody().getFollow_notice2());
            userModel.setComment_notice(userInfoModel.getBody().getComment_notice());
            userModel.setBrowse_notice(userInfoModel.getBody().getBrowse_notice());
            userModel.setNo_remind_start_time(userInfoModel.getBody().getNo_remind_start_time());
            userModel.setNo_remind_end_time(userInfoModel.getBody().getNo_remind_end_time());
            userModel.setReceive_notice(userInfoModel.getBody().getReceive_notice());
            mUserModelDao.update(userModel);
        }
        // Runs after the database write, because refresh reads the token back through
        // getUserInfoModel.
        refresh();
    }

    /**
     * mkdir creates only the last folder in the path, so the parent folders of both paths must
     * already exist.
     */
    public void initFile() {
        File file = new File(Const.IMAGE_FOLDER);
        if (!file.exists()) {
            file.mkdir();
        }
        // An empty .nomedia file tells the Android media scanner to skip this folder, so cached
        // images stay out of the gallery. A failed create is only logged.
        File nomedia = new File(Const.IMAGE_FOLDER + File.separator + ".nomedia");
        if (!nomedia.exists()) {
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File chatCacheFolder = new File(Const.CHAT_CACHE_FOLDER);
        if (!chatCacheFolder.exists()) {
            chatCacheFolder.mkdir();
        }
    }

    /**
     * Needs getUserInfoModel to return a model with a body, or the token lookup throws. Both
     * subscribing and observing run on the io scheduler, and the response and error callbacks are
     * empty, so the result is discarded.
     */
    public void refresh() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_token", FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_token());
        RetrofitHelper.getInstance().mMessageApiService.refreshData(RetrofitHelper.parseJsonBody(map)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
                new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                    }
                });
    }


    public boolean isAppInBackground() {
        return isAppInBackground;
    }

    /**
     * Each call builds a new helper and session and replaces every DAO field. With no USER_ID
     * stored, the default 0 gives the file name "USER0".
     */
    public void initDatabase() {
        mHelper = new MyOpenHelper(this, "USER" + SPUtil.getLong("USER_ID", 0L), null);
        db = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
        mMessageDao = mDaoSession.getMessageSourceModelDao();
        recentContactModelDao = mDaoSession.getRecentContactModelDao();
        chatMessageModelDao = mDaoSession.getChatMessageModelDao();
        systemMessageModelDao = mDaoSession.getSystemMessageModelDao();
        chatMessageDao = mDaoSession.getChatMessageDao();
        mUserModelDao = mDaoSession.getUserModelDao();
    }

    public MessageSourceModelDao getMessageDao() {
        if (mMessageDao == null) {
            initDatabase();
        }
        return mMessageDao;
    }

    public RecentContactModelDao getRecentContactModelDao() {
        if (recentContactModelDao == null) {
            initDatabase();
        }
        return recentContactModelDao;
    }

    public ChatMessageModelDao getChatMessageModelDao() {
        if (chatMessageModelDao == null) {
            initDatabase();
        }
        return chatMessageModelDao;
    }

    /**
     * Reads only the IS_LOGIN preference, which reset sets to false.
     */
    public static boolean isLogin() {
        return SPUtil.getBoolean("IS_LOGIN", false);
    }

    /**
     * An empty value is not cached, so each call reads the preference again until a non-empty key
     * is stored.
     */
    public String getUserKey() {
        if (TextUtils.isEmpty(userKey)) {
            userKey = SPUtil.getString("USER_KEY", "");
        }
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    /**
     * Same lazy load as getUserKey, but from the USER_TOKEN preference.
     */
    public String getUserToken() {
        if (TextUtils.isEmpty(userToken)) {
            userToken = SPUtil.getString("USER_TOKEN", "");
        }
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * A HashSet, so registering the same activity twice keeps one entry.
     */
    public void addActivity(Activity act) {
        if (allActivities == null) {
            allActivities = new HashSet<Activity>();
        }
        allActivities.add(act);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the Application
     * context rather than from an activity. The "error" extra separates this path from
     * toLoginActivity. Every tracked activity except login screens is then finished.
     */
    public void otherDeviceLogin() {
        Intent i = new Intent(FaceLinkApplication.this, NewLoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("error",true);
        startActivity(i);
        Iterator<Activity> it = allActivities.iterator();
        while (it.hasNext()) {
            Activity ac = it.next();
            if(!(ac instanceof NewLoginActivity)){
                ac.finish();
            }
        }
    }

    public static FaceLinkApplication getInstance() {
        return instance;
    }

    public void removeActivity(Activity act) {
        if (allActivities != null) {
            allActivities.remove(act);
        }
    }

    /**
     * Finishes only splash and login screens and leaves the rest of the stack running.
     */
    public void removeSplashActivity() {
        Iterator<Activity> it = allActivities.iterator();
        while (it.hasNext()) {
            Activity act = it.next();
            if (act instanceof SplashActivity || act instanceof NewLoginActivity)
                act.finish();
        }
    }

    /**
     * The activities are finished first, then the process is killed; System.exit runs only if the
     * kill has not already ended the process.
     */
    public void exitApp() {
        if (allActivities != null) {
            synchronized (allActivities) {
                for (Activity act : allActivities) {
                    act.finish();
                }
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Works like otherDeviceLogin but sends no "error" extra to the login screen.
     */
    public void toLoginActivity() {
        Intent mIntent = new Intent(FaceLinkApplication.this, NewLoginActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
        Iterator<Activity> it = allActivities.iterator();
        while (it.hasNext()) {
            Activity ac = it.next();
            if(!(ac instanceof NewLoginActivity)){
                ac.finish();
            }
        }
    }

    /**
     * Clears the in-memory and stored login state and stops RefreshService. USER_ID and the DAO
     * fields are left as they are, so the previous user's database stays open until
     * setUserInfoModel stores a new id.
     */
    public void reset() {
        userToken = "";
        userKey = "";
        isUp = false;
        focusTopPhotoId = 0;
        focusHasNewMessage = false;
        isRegisterGeTui = false;
        stopService(new Intent(this,RefreshService.class));
        SPUtil.putString("USER_KEY", "");
        SPUtil.putString("USER_TOKEN", "");
        SPUtil.putString("AUTO_LOGIN_PIC", "");
        SPUtil.putString("LOGIN_TOKEN", "");
        SPUtil.putBoolean("IS_LOGIN", false);
        mUserInfoModel = null;
    }

    /**
     * Sets the static flag that isAppInBackground reports.
     */
    public void setAppIsBackGround() {
        isAppInBackground = true;
    }
}
