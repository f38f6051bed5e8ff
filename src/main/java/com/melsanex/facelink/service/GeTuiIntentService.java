/*
 * Handles callbacks from the push SDK. When a transmitted message arrives, its JSON payload is
 * parsed into a MessageSourceModel, stored under the current user id, and its nested content is
 * parsed again into a MessageModel. Type 0 system notices are saved and announced over EventBus.
 * Type 1 chat messages refresh the sender's recent-contact row and its cached avatar, store a
 * ChatMessage, and post a NewChatMessageEvent. Type 7 resets the session for a login on another
 * device. Notifications go out through showNotify only when the app's process is not in the
 * foreground, and onReceiveClientId reports the push client id to the server once per login, using
 * the application's shared isRegisterGeTui flag.
 */
package com.melsanex.facelink.service;

import com.melsanex.facelink.Url;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.melsanex.facelink.Const;
import com.melsanex.facelink.MainActivity;
import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.event.NewChatMessageEvent;
import com.melsanex.facelink.event.NewFriendRequestEvent;
import com.melsanex.facelink.event.SystemMessageEvent;
import com.melsanex.facelink.model.ChatMessage;
import com.melsanex.facelink.model.MessageSourceModel;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.db.RecentContactModel;
import com.melsanex.facelink.model.db.SystemMessageModel;
import com.melsanex.facelink.model.greendao.gen.MessageSourceModelDao;
import com.melsanex.facelink.model.greendao.gen.RecentContactModelDao;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.MessageModel;
import com.melsanex.facelink.module.login.NewLoginActivity;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.NotifyUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GeTuiIntentService extends GTIntentService {
    /**
     * Fetched from the application on the first payload and reused for every later message.
     */
    private MessageSourceModelDao mGeTuiMessageModelDao;
    /**
     * Holds the logged-in user's id as of the latest message, or -1 when no user info is loaded.
     * It is written into each stored MessageSourceModel.
     */
    private long userId;

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    /**
     * Walks the running app processes. It returns true only when a process with
     * IMPORTANCE_FOREGROUND has the same name as this app's default process, so an app that is
     * running but not visible counts as background.
     */
    public boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(getApplicationInfo().processName)) {
                    Log.d("GTIntentService", "EntryActivity isRunningForeGround");
                    return true;
                }
            }
        }
        Log.d("GTIntentService", "EntryActivity isRunningBackGround");
        return false;
    }

    /**
     * Work in this method runs on whatever thread the push SDK calls it on. Glide's future.get()
     * calls below block that thread until each avatar download finishes or fails.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        // The user is looked up anew for every message, so stored rows follow whoever is logged in
        // at arrival time, and -1 marks a message that arrived with no user.
        if (FaceLinkApplication.getInstance().getUserInfoModel() != null) {
            userId = FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_id();
        } else {
            userId = -1;
        }

        if (payload != null) {
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);

            if (mGeTuiMessageModelDao == null) {
                mGeTuiMessageModelDao = FaceLinkApplication.getInstance().getMessageDao();
            }

            // The raw message is stored before the type switch, so every message is kept,
            // including types the switch ignores. insertOrReplace overwrites a row that has the
            // same key instead of adding a duplicate.
            MessageSourceModel messageSourceModel = new Gson().fromJson(data, MessageSourceModel.class);
            messageSourceModel.setUserId(userId);
            mGeTuiMessageModelDao.insertOrReplace(messageSourceModel);

            // The content field is itself a JSON string, so it is parsed a second time. All
            // branches read the resulting body.
            MessageModel body = new Gson().fromJson(messageSourceModel.getContent(), MessageModel.class);

            // Only types 0, 1 and 7 trigger further work. Any other type is stored and nothing
            // else happens.
            switch (messageSourceModel.getType()) {
                case 0:
                    // A system-notice notification needs three things: user info must be loaded,
                    // the user's receive_notice setting must be on, and the app must not be in the
                    // foreground.
                    if (FaceLinkApplication.getInstance().getUserInfoModel() != null
                            && FaceLinkApplication.getInstance().getUserInfoModel().getBody().getReceive_notice() && !isRunningForeground()
                            ) {
                        showNotify(body.getTitle(), body.getContent());
                    }
                    SystemMessageModel systemMessageModel = new SystemMessageModel(
                            null,
                            body.getTitle(),
                            body.getSend_name(),
                            body.getSend_avatar(),
                            body.getTarget_name(),
                            body.getTarget_avatar(),
                            body.getTarget_id(),
                            body.getContent(),
                            body.getChat_type(),
                            body.getChat_id(),
                            body.getSend_id(),
                            body.getCreate_time(),
                            body.getTitle_image(),
                            body.getAction().getType(),//1 网页链接  2 消息通知  3 添加好友
                            body.getAction().getContent(),
                            false);
                    // Kept unread for the notice bell; a friend request also goes out as
                    // NewFriendRequestEvent; every system message goes out as SystemMessageEvent,
                    // on which the notice list reloads.
                    FaceLinkApplication.getInstance().getSystemMessageModelDao().insert(systemMessageModel);
                    if (systemMessageModel.getType() == 3) {
                        EventBus.getDefault().post(new NewFriendRequestEvent());
                    }
                    EventBus.getDefault().post(new SystemMessageEvent());
                    if (FaceLinkApplication.isAppInBackground) {
                    }
                    break;
                case 1:
                    //通知首页消息红点
                    RecentContactModel model = FaceLinkApplication.getInstance().getRecentContactModelDao().queryBuilder().where(RecentContactModelDao.Properties.Id.eq(body.getSend_id())).unique();
                    // unique() returns null when no recent-contact row has the sender's id, so a
                    // new row is built from the sender fields.
                    if (model == null) {
                        model = new RecentContactModel(Long.valueOf(body.getSend_id()),
                                body.getSend_avatar(),
                                body.getBackground(),
                                true, body.getSend_name(), body.getCreate_time(), null);
                    } else {
                        // An existing row is updated in place, but its avatar name is left alone
                        // here. It changes only after a successful download, so the check below
                        // still sees a changed avatar on a later message if this download fails.
                        model.setNewMessage(true);
                        model.setBackground(body.getBackground());
                        model.setName(body.getSend_name());
                        model.setRecentTime(body.getCreate_time());
                    }
                    //添加多层保险
                    if (TextUtils.isEmpty(model.getAvatarFilePath()) || !new File(model.getAvatarFilePath()).exists() || !TextUtils.equals(model.getAvatar(), body.getSend_avatar())) {
                        // The download is requested as a square whose side is the application's
                        // root tab width.
                        FutureTarget<File> future = Glide
                                .with(FaceLinkApplication.getInstance())
                                .load(Url.FILE_BASE + body.getSend_avatar())
                                .downloadOnly(FaceLinkApplication.getInstance().getRootTabWidth(), FaceLinkApplication.getInstance().getRootTabWidth());
                        // get() blocks until Glide has the file or fails. The avatar name is set
                        // only once the path is known, so after a failure both keep their previous
                        // values.
                        try {
                            model.setAvatarFilePath(future.get().getPath());
                            model.setAvatar(body.getSend_avatar());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The row is saved whether or not the avatar download succeeded.
                    FaceLinkApplication.getInstance().getRecentContactModelDao().insertOrReplace(model);

                    //消息推送红点处理
                    if (!isRunningForeground()) {
                        //当前程序在后台
                        Log.e("GTIntentService", "runningBackground");
                        // The notification text is the sender name, a colon, then the content.
                        // Unlike type 0, this branch does not consult the receive_notice setting.
                        showNotify(body.getTitle(), body.getSend_name() + ":" + body.getContent());
                    } else {
                        Log.e("GTIntentService", "runningForeground");
                    }


                    // Chat types 0 and 1 are stored directly, type 2 first copies the file into
                    // the chat cache, and type 3 stores the video image URL as its second content
                    // field. Other chat types get no chat row and no event.
                    switch (body.getChat_type()) {
                        case 0:
                        case 1:
                            ChatMessage chatMessage = new ChatMessage(null, body.getSend_id(), body.getSend_name(),
                                    "" + body.getChat_type(), body.getContent(), body.getContent(),
                                    body.getCreate_time(), false, body.getPic_width(), body.getPic_height(),
                                    false, body.getFile_length(), null);
                            FaceLinkApplication.getInstance().getChatMessageDao().insertOrReplace(chatMessage);
                            // The avatar file path travels with the event. If get() fails, path is
                            // left unset and the event is still posted.
                            FutureTarget<File> future = Glide
                                    .with(FaceLinkApplication.getInstance())
                                    .load(Url.FILE_BASE + body.getSend_avatar())
                                    .downloadOnly(FaceLinkApplication.getInstance().getRootTabWidth(),FaceLinkApplication.getInstance().getRootTabWidth());
                            NewChatMessageEvent event = new NewChatMessageEvent(body.getSend_id());
                            try {
                                event.path = future.get().getPath();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                            EventBus.getDefault().post(event);
                            break;
                        case 2:
                            // The file at FILE_BASE plus the content path is streamed into
                            // CHAT_CACHE_FOLDER. Both the success and the error handler store the
                            // chat row and post the event, so the message is recorded either way.
                            RetrofitHelper.getInstance()
                                    .mUploadService
                                    .download(Url.FILE_BASE + body.getContent())
                                    .map(new Func1<ResponseBody, InputStream>() {
                                        @Override
                                        public InputStream call(ResponseBody responseBody) {
                                            return responseBody.byteStream();
                                        }
                                    }).subscribe(new Action1<InputStream>() {
                                @Override
                                public void call(InputStream inputStream) {
                                    String localPath = null;
                                    try {
                                        // The local file name flattens the server path by turning
                                        // each "/" into "1". For example, "chat/a/x.amr" becomes
                                        // "chat1a1x.amr". An existing file with that name is
                                        // truncated and rewritten by the FileOutputStream below.
                                        File resultFile = new File(Const.CHAT_CACHE_FOLDER, body.getContent().replace("/", "1"));
                                        BufferedInputStream bis = new BufferedInputStream(inputStream);
                                        try {
                                            if (!resultFile.exists()) {
                                                resultFile.createNewFile();
                                            }
                                            FileOutputStream fos = new FileOutputStream(resultFile);
                                            try {
                                                // Copies in 1024-byte chunks and flushes after each
                                                // chunk.
                                                byte[] buffer = new byte[1024];
                                                int len;
                                                while ((len = bis.read(buffer)) != -1) {
                                                    fos.write(buffer, 0, len);
                                                    fos.flush();
                                                }
                                            } finally {
                                                fos.close();
                                            }
                                        } finally {
                                            // The nested finally blocks close the output, the
                                            // buffered input and the raw stream even when the copy
                                            // throws. If the copy fails partway, the partly
                                            // written file stays on disk.
                                            bis.close();
                                            inputStream.close();
                                        }
                                        // localPath is assigned only when every step above
                                        // completed without an IOException.
                                        localPath = resultFile.getPath();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // The last argument is the local file path, so the chat
                                    // row points at the cached copy; it is null when the copy
                                    // failed, and the row then points at the server copy.
                                    ChatMessage chatMessage = new ChatMessage(null, body.getSend_id(), body.getSend_name(),
                                            "" + body.getChat_type(), body.getContent(), body.getContent(),
                                            body.getCreate_time(), false, body.getPic_width(), body.getPic_height(),
                                            false, body.getFile_length(), localPath);
                                    FaceLinkApplication.getInstance().getChatMessageDao().insertOrReplace(chatMessage);
                                    FutureTarget<File> future = Glide
                                            .with(FaceLinkApplication.getInstance())
                                            .load(Url.FILE_BASE + body.getSend_avatar())
                                            .downloadOnly(FaceLinkApplication.getInstance().getRootTabWidth(), FaceLinkApplication.getInstance().getRootTabWidth());
                                    NewChatMessageEvent event = new NewChatMessageEvent(body.getSend_id());
                                    try {
                                        event.path = future.get().getPath();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    EventBus.getDefault().post(event);
                                }
                            }, new ErrorCallback() {
                                @Override
                                public void onError(ObjectErrorModel.ErrorModel model) {
                                    // Mirrors the success handler, but with no local path, since
                                    // nothing was downloaded.
                                    ChatMessage chatMessage = new ChatMessage(null, body.getSend_id(), body.getSend_name(),
                                            "" + body.getChat_type(), body.getContent(), body.getContent(),
                                            body.getCreate_time(), false, body.getPic_width(), body.getPic_height(),
                                            false, body.getFile_length(), null);
                                    FaceLinkApplication.getInstance().getChatMessageDao().insertOrReplace(chatMessage);
                                    FutureTarget<File> future = Glide
                                            .with(FaceLinkApplication.getInstance())
                                            .load(Url.FILE_BASE + body.getSend_avatar())
                                            .downloadOnly(FaceLinkApplication.getInstance().getRootTabWidth(),FaceLinkApplication.getInstance().getRootTabWidth());
                                    NewChatMessageEvent event = new NewChatMessageEvent(body.getSend_id());
                                    try {
                                        event.path = future.get().getPath();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                    }
                                    EventBus.getDefault().post(event);
                                }
                            });
                            break;
                        case 3:
                            // Same flow as chat types 0 and 1, except that the second content
                            // argument is the video image URL rather than the content.
                            ChatMessage videoChatMessage = new ChatMessage(null, body.getSend_id(), body.getSend_name(),
                                    "" + body.getChat_type(), body.getContent(), body.getVideo_image_url(),
                                    body.getCreate_time(), false, body.getPic_width(), body.getPic_height(),
                                    false, body.getFile_length(), null);
                            FaceLinkApplication.getInstance().getChatMessageDao().insertOrReplace(videoChatMessage);
                            FutureTarget<File> videoFuture = Glide
                                    .with(FaceLinkApplication.getInstance())
                                    .load(Url.FILE_BASE + body.getSend_avatar())
                                    .downloadOnly(FaceLinkApplication.getInstance().getRootTabWidth(), FaceLinkApplication.getInstance().getRootTabWidth());
                            NewChatMessageEvent videoEvent = new NewChatMessageEvent(body.getSend_id());
                            try {
                                videoEvent.path = videoFuture.get().getPath();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                            EventBus.getDefault().post(videoEvent);
                            break;
                    }
                    break;
                case 7:
                    //被其他设备登录了
                    FaceLinkApplication.getInstance().reset();
                    FaceLinkApplication.getInstance().otherDeviceLogin();
                    break;
            }
        }
    }

    //被挤下线的推送处理
    private void offlineNotify(String title, String message) {
        Intent mainIntent = new Intent(getApplicationContext(), NewLoginActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent mainPendingIntent = PendingIntent.getActivity(getApplicationContext(), 200, mainIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        int iconRes = R.drawable.push;
        String na = "您有一条新通知";
        NotifyUtil mNotifyUtil = new NotifyUtil(getApplicationContext(), (int) System.currentTimeMillis());
        mNotifyUtil.notify_normail_moreline(mainPendingIntent, iconRes, na, title, message, true, true, false);
    }

    //推送处理
    private void showNotify(String title, String message) {
        Intent mainIntent;

        if (FaceLinkApplication.isLogin()) {
            mainIntent = new Intent(getApplicationContext(), MainActivity.class);
        } else {
            mainIntent = new Intent(getApplicationContext(), NewLoginActivity.class);
        }
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code and the notification id are both the current millisecond time cast to
        // int, which keeps the low 32 bits and may be negative. Each notification therefore gets
        // its own PendingIntent, except that two calls in the same millisecond share an id and the
        // second replaces the first.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), mainIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        int iconRes = R.drawable.push;
        String na = "您有一条新通知";
        NotifyUtil mNotifyUtil = new NotifyUtil(getApplicationContext(), (int) System.currentTimeMillis());
        mNotifyUtil.notify_normail_moreline(mainPendingIntent, iconRes, na, title, message, true, true, false);
    }

    /**
     * The client id is always cached in the application. It is sent to the server only when a user
     * is logged in and not yet registered.
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        FaceLinkApplication.getuiCid = clientid;
        //只有登录了才发送给服务器
        if (FaceLinkApplication.isLogin() && !FaceLinkApplication.isRegisterGeTui) {
            // The flag is set before the request starts, so another client-id callback during the
            // request does not send a second registration.
            FaceLinkApplication.isRegisterGeTui = true;
            HashMap<String, Object> map = new HashMap<>();
            map.put("getui_id", FaceLinkApplication.getuiCid);
            RetrofitHelper.getInstance().mUserApi.setGeTui(RetrofitHelper.parseJsonBody(map)).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<BaseResponse>() {
                        @Override
                        public void call(BaseResponse geTui) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed request clears the flag so a later client-id callback can
                            // retry. A successful one leaves it set until something else clears
                            // it.
                            FaceLinkApplication.isRegisterGeTui = false;
                        }
                    });
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }
}
