package com.melsanex.facelink;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.module.SplashActivity;
import com.melsanex.facelink.module.login.NewLoginActivity;
import com.melsanex.facelink.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Future;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageTest extends AppTestSupport {

    private MainActivity main;

    @org.junit.Before
    public void log() { org.robolectric.shadows.ShadowLog.stream = System.out; }

    /** Starts the app with a stored login of a new account; waits until its push client id reached the server. */
    private long startApp(String mobile, int seed) throws Exception {
        SPUtil.putString("AUTO_LOGIN_PIC", registerAccount(mobile, seed));
        SPUtil.putBoolean("IS_LOGIN", true);
        FaceLinkApplication.isRegisterGeTui = false;
        main = (MainActivity) follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        waitUntil(() -> !FaceLinkApplication.getuiCid.isEmpty()
                && asApp("GET", "/rest/user/index", null).contains(FaceLinkApplication.getuiCid));
        return server.userIdByMobile(mobile);
    }

    /** The screen the activity starts next, created and resumed. */
    private static Activity follow(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
                .asSubclass(Activity.class), next[0]).setup().get();
    }

    private static String asApp(String method, String path, String json) throws IOException {
        Request request = new Request.Builder().url(Url.BASE_URL + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json))
                .header("Cookie", "USER_KEY=" + SPUtil.getString("USER_KEY", "") + "; USER_TOKEN=" + SPUtil.getString("USER_TOKEN", ""))
                .build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    private static String send(Account from, String path, String json) throws IOException {
        return from.call("POST", path, RequestBody.create(MediaType.parse("application/json"), json));
    }

    /** Hands this device's queued pushes to the app, as the push host does. */
    private static void deliverPushes() throws Exception {
        for (String payload : server.takePushes(FaceLinkApplication.getuiCid)) {
            Future<?> done = PushManager.getInstance().deliver(RuntimeEnvironment.getApplication(), payload.getBytes("UTF-8"));
            waitUntil(done::isDone);
            done.get();
        }
    }

    private RecyclerView openMessageTab() throws Exception {
        main.findViewById(R.id.tv_tab_message).performClick();
        waitUntil(() -> main.findViewById(R.id.iv_friends_list) != null);
        return (RecyclerView) main.findViewById(R.id.recyclerview);
    }

    private static String badge(Activity main) {
        TextView badge = (TextView) main.findViewById(R.id.tv_message_badge);
        return badge.isShown() ? badge.getText().toString() : "";
    }

    @Test
    public void pushClientIdReachesServerAfterLogin() throws Exception {
        long me = startApp("13800000801", 801);
        assertTrue(asApp("GET", "/rest/user/index", null).contains("\"getui_id\":\"" + FaceLinkApplication.getuiCid));
        assertEquals(me, (long) SPUtil.getLong("USER_ID", 0L));
    }

    @Test
    public void messageTabShowsFriendRequestsConversationsAndBadge() throws Exception {
        long me = startApp("13800000811", 811);
        Account friend = signedIn("13800000812", 812);
        send(friend, "/rest/photo/friend", "{\"user_id\":" + me + "}");
        send(friend, "/rest/chat/send", "{\"chat_type\":0,\"content\":\"hello\",\"user_id\":" + me + "}");
        deliverPushes();
        waitUntil(() -> badge(main).equals("2"));

        RecyclerView list = openMessageTab();
        waitUntil(() -> list.getChildCount() == 2);
        RecyclerView requests = (RecyclerView) list.getChildAt(0).findViewById(R.id.recyclerview);
        waitUntil(() -> requests.getChildCount() == 1);
        assertEquals("用户0812", ((TextView) requests.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        View chat = list.getChildAt(1);
        assertEquals("用户0812", ((TextView) chat.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(chat.findViewById(R.id.iv_new_message_mark).isShown());
    }

    @Test
    public void signingInElsewhereLogsThisDeviceOut() throws Exception {
        startApp("13800000821", 821);
        signedIn2("13800000821");
        deliverPushes();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("error", false));
        assertFalse(FaceLinkApplication.isLogin());
    }

    /** Logs in to that account by SMS code from another device. */
    private static void signedIn2(String mobile) throws IOException {
        Account other = new Account();
        String token = other.captcha();
        other.call("POST", "/rest/message/" + mobile + "/2/" + token + "/" + server.captcha(token), null);
        send(other, "/login", "{\"userName\":\"" + mobile + "\",\"validCode\":\"" + server.smsCode(mobile) + "\"}");
    }
}
