/*
 * Robolectric tests that drive the app's message tab, chat screens, friend flows and push handling
 * against a StubServer inherited from AppTestSupport. The app under test gets a stored login
 * through startApp, which follows the splash to MainActivity and keeps it in main. Peer accounts
 * made by peer() act through the server: they chat, ask for friendship, report or block. The
 * pushes the server queues for this device reach the app only when deliverPushes hands them to
 * PushManager. The fields main, started and followed are shared state: helpers that read main need
 * startApp first, and started and followed always describe the screen that follow last picked up.
 * Album supplies the photo album rows and Recorder leaves a file behind for each recording; both
 * are reset or overwritten per test.
 */
package com.melsanex.facelink;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.event.SystemMessageEvent;
import com.melsanex.facelink.model.db.SystemMessageModel;
import com.melsanex.facelink.module.SplashActivity;
import com.melsanex.facelink.module.common.AddFriendVerifyActivity;
import com.melsanex.facelink.module.common.SelectPhotoActivity;
import com.melsanex.facelink.module.login.NewLoginActivity;
import com.melsanex.facelink.module.message.NewFriendsActivity;
import com.melsanex.facelink.module.message.SendImageActivity;
import com.melsanex.facelink.module.message.SendTextMessageActivity;
import com.melsanex.facelink.module.message.chat.NewChatActivity;
import com.melsanex.facelink.module.notice.NoticeActivity;
import com.melsanex.facelink.module.user.others.OthersHomeActivity;
import com.melsanex.facelink.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab, chat, friends and push, between the app's user and four peers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceShadows.Lens.class, MessageTest.Recorder.class})
public class MessageTest extends AppTestSupport {

    // The MainActivity reached from the splash in startApp. openMessageTab, badge and befriend's
    // tab checks read it, so they only work after startApp. The rotation test replaces it with the
    // recreated instance.
    private MainActivity main;
    // Intent of the screen that follow picked up last, assigned inside follow's wait condition.
    // pickPhoto and the video step copy it right after their follow call, because any later follow
    // overwrites it. receiveResult needs that same request so the opener sees its own request
    // code.
    private Intent started;
    // Controller of the screen follow built last. The rotation test recreates main through it,
    // which is only valid while no follow has run since startApp.
    private ActivityController<? extends Activity> followed;

    // Runs before each test. It grants audio and storage permissions, mounts external storage,
    // registers camera 0 with a low-quality camcorder profile and empties the album. It also
    // registers Album as the media provider, so chat recording, the camera screens and the photo
    // pickers have a device to work with.
    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Profile for camera 0 at QUALITY_LOW: MPEG-4 with H.264 video at 640x480 and 30 fps, and
        // AAC audio at 44100 Hz with one channel. The camera screen in the video chat step needs a
        // profile to configure its MediaRecorder.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(
                10, CamcorderProfile.QUALITY_LOW, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                1000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 64000, 44100, 1));
        // photos is static and outlives a test. Without clearing it, a previous test's files would
        // appear in this test's picker, and pickPhoto's wait for exactly one grid entry would not
        // hold.
        Album.photos.clear();
        // "media" is MediaStore's authority, so every MediaStore image query the app makes lands
        // in Album.query.
        Robolectric.setupContentProvider(Album.class, "media");
    }

    /** Starts the app with a stored login of a new account; waits until its push client id reached the server. */
    private long startApp(String mobile, int seed) throws Exception {
        // The signed-in account's login is put into the app before any screen is built, so the
        // splash finds it and auto-logs in instead of opening the login screen.
        signedIn(mobile, seed).useInApp();
        // On a phone the push cloud hands over the client id well after the splash's auto-login has
        // renewed the session: the splash is only created, so the id first comes on the main screen.
        main = (MainActivity) follow(Robolectric.buildActivity(SplashActivity.class).create().get());
        // Only after this wait can tests rely on the server pushing to
        // FaceLinkApplication.getuiCid.
        waitForPushIdOnServer();
        // Takes and drops whatever the server already queued for this device, so every test's
        // later deliverPushes handles only the pushes that test caused.
        server.takePushes(FaceLinkApplication.getuiCid);
        // The server's id for this user; tests pass it as "me" in request bodies such as chat
        // user_id or ask.
        return server.userIdByMobile(mobile);
    }

    /** The screen the activity starts next (kept in started, its controller in followed), created and resumed. */
    private Activity follow(Activity from) throws Exception {
        // The assignment inside the condition stores the polled intent in started. When the loop
        // ends, started holds the non-null intent it saw.
        waitUntil(() -> (started = shadowOf(from).getNextStartedActivity()) != null);
        // The target class is loaded by name from the intent's component and built with that same
        // intent, so its extras reach the new screen. setup() runs it through create, start and
        // resume.
        followed = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup();
        return followed.get();
    }

    // Calls the server as the app itself would, sending the app's stored USER_KEY and USER_TOKEN
    // as cookies. It falls back to an empty value when none is stored. A null json sends no body,
    // which OkHttp needs for GET.
    private static String asApp(String method, String path, String json) throws IOException {
        Request request = new Request.Builder().url(Url.BASE_URL + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json))
                .header("Cookie", "USER_KEY=" + SPUtil.getString("USER_KEY", "") + "; USER_TOKEN=" + SPUtil.getString("USER_TOKEN", ""))
                .build();
        // OkHttp's execute does not throw on an error status, so the whole body comes back as a
        // string either way. Tests then search it with contains or regexes.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    private static String send(Account from, String path, String json) throws IOException {
        // json is posted exactly as given; nothing is escaped, so callers must pass well-formed
        // JSON.
        return from.call("POST", path, RequestBody.create(MediaType.parse("application/json"), json));
    }

    private static String chat(Account from, long to, String text) throws IOException {
        // chat_type 0 is text. Elsewhere the tests send 2 with an uploaded file and read it back
        // as audio, and expect 1 for a photo and 3 after the video step. text goes into the JSON
        // unescaped, so it must hold no quote or backslash.
        return send(from, "/rest/chat/send", "{\"chat_type\":0,\"content\":\"" + text + "\",\"user_id\":" + to + "}");
    }

    // Display names by peer index. Order matters: the friend list test expects indexes 0 to 2
    // sorted as "Anna 小明 Zoe", and the name search for "bob" must find index 3.
    private static final String[] PEERS = {"Zoe", "Anna", "小明", "Bob"};
    // Accounts already made, keyed by peer index. The map is static, so a test reuses accounts
    // made earlier on the same server object.
    private static final Map<Integer, Account> peers = new HashMap<>();
    // The server object the cached accounts belong to, compared by identity in peer().
    private static StubServer peersOf;

    /** One of four people whom the app's users meet (made once per server, named PEERS[i]); its pushes come under client id "peer<i>". */
    private static Account peer(int i) throws IOException {
        // Accounts from another server object do not exist on the current one, so the cache starts
        // over whenever server is a different instance.
        if (peersOf != server) {
            peers.clear();
            peersOf = server;
        }
        if (!peers.containsKey(i)) {
            // The seed is i + i / 2 in integer division, so peers 0, 1, 2 and 3 get seeds 0, 1, 3
            // and 4. searchUsersByFace relies on peer 0's seed being 0, the same as
            // facePhotoFile(0).
            peers.put(i, signedIn("1390000080" + i, i + i / 2));
            // Renames the account so lists and notifications show PEERS[i]; the tests compare rows
            // and notification text against these names.
            send(peers.get(i), "/rest/change", "{\"user_name\":\"" + PEERS[i] + "\"}");
            // Registers "peer<i>" as this peer's push client id. The server then queues this
            // peer's pushes under that id, which the tests read with takePushes.
            send(peers.get(i), "/rest/user/getui", "{\"getui_id\":\"peer" + i + "\"}");
        }
        // Taken on every call, not just on creation. A test that calls peer(i) again drops
        // anything already queued for that peer, for example before counting pushes.
        server.takePushes("peer" + i);
        return peers.get(i);
    }

    private static long id(int peer) {
        // Uses the same number that peer(i) signs in with, so it finds the id of the account
        // peer(i) made.
        return server.userIdByMobile("1390000080" + peer);
    }

    /** The peer asks the app's user to be friends; returns the server's answer. */
    private static String ask(Account peer, long me) throws IOException {
        // Posts a friend request from peer to the user id me. The returned answer carries the
        // request's id, which befriend extracts.
        return send(peer, "/rest/photo/friend", "{\"user_id\":" + me + "}");
    }

    private static void befriend(long me, Account other) throws IOException {
        // Turns every run of non-digits into a space and takes the second number. An answer like
        // {"code":0,"id":57} becomes "0 57" after trim, and index 1 picks 57. This depends on the
        // request id being the second number in the answer.
        String id = ask(other, me).replaceAll("\\D+", " ").trim().split(" ")[1];
        // Accepts the request as the app's own logged-in user through asApp. befriend therefore
        // needs startApp first and me must be that user's id.
        asApp("POST", "/rest/photo/passfriend", "{\"friend_id\":" + id + ",\"status\":1}");
    }

    /** Hands this device's queued pushes to the app, as the push host does. */
    private static void deliverPushes() throws Exception {
        // Handles one payload at a time, in queue order. An empty queue does nothing.
        for (String payload : server.takePushes(FaceLinkApplication.getuiCid)) {
            // Each payload goes to PushManager.deliver as UTF-8 bytes, the path the app's push
            // receiver takes on a device.
            Future<?> done = PushManager.getInstance().deliver(RuntimeEnvironment.getApplication(), payload.getBytes("UTF-8"));
            waitUntil(done::isDone);
            // get() rethrows any exception the app's push handling threw, wrapped in
            // ExecutionException, so a crash in the handler fails the test instead of going
            // unnoticed.
            done.get();
        }
    }

    private RecyclerView openMessageTab() throws Exception {
        // The friends-list icon exists only once the message tab's layout is inflated, so it
        // serves as the sign that the tab is ready.
        main.findViewById(R.id.tv_tab_message).performClick();
        waitUntil(() -> main.findViewById(R.id.iv_friends_list) != null);
        return (RecyclerView) main.findViewById(R.id.recyclerview);
    }

    private String badge() {
        TextView badge = (TextView) main.findViewById(R.id.tv_message_badge);
        // isShown is false if the badge or any ancestor is hidden. In that case the result is "",
        // which the tests use as "no unread count".
        return badge.isShown() ? badge.getText().toString() : "";
    }

    private static void touch(View view, int action) {
        // Both the down and up events use downTime 0 and hit the point (1, 1) inside the view.
        // ACTION_MOVE in the recording test uses its own event with y = -1000.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    /** A tap on a view that animates before it acts. */
    private static void tap(View view) throws Exception {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        waitUntil(() -> true);
    }

    /** Taps the item or button with exactly that text in the dialog shown last. */
    private static void choose(String text) throws Exception {
        // The latest dialog must be showing, not just created, before its views are searched.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case. The
        // loop below therefore keeps only an exact match, so a longer label that contains the text
        // is not tapped.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) {
            if (((TextView) v).getText().toString().equals(text)) {
                v.performClick();
                return;
            }
        }
        // No exact match in the latest dialog fails the test with the missing label.
        throw new AssertionError("no " + text);
    }

    /** The friend requests strip at the top of the message tab. */
    private static RecyclerView requests(RecyclerView messageTab) {
        // Row 0 of the message list is a header holding the nested request strip, so conversations
        // start at row 1. That is why the tests read names from list row 1.
        return (RecyclerView) messageTab.getChildAt(0).findViewById(R.id.recyclerview);
    }

    /** A click on a button that ButterKnife binds; it takes the next click only after the main looper ran. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // ButterKnife's debouncing listener disables clicks until a posted task runs. Idling the
        // main looper runs it, so two click calls in a row, such as take photo then send, both
        // register.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String name(RecyclerView list, int row) {
        // row is a child index among laid-out views, not an adapter position, so it only works for
        // rows currently attached to the list.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    /** Picks a photo in the photo picker the activity opened, and hands the picker's answer back. */
    private void pickPhoto(Activity from, File photo) throws Exception {
        // Added before the picker is followed, so the picker's first album query already includes
        // the file.
        Album.photos.add(photo);
        Activity picker = follow(from);
        // Copied at once, since the result must be returned against the picker's own start request
        // and a later follow would overwrite started.
        Intent request = started;
        AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.gv_content);
        // Exactly one entry is expected because @Before cleared the album and this is the only
        // photo added.
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        click(picker, R.id.tv_next);
        waitUntil(picker::isFinishing);
        // Hands the picker's result intent back to the opening activity as RESULT_OK, as the
        // system would when the picker finishes.
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** A camera screen's preview surface comes up. */
    private static void surfaceUp(View surface) {
        // Calls surfaceCreated on every callback registered with the view's holder, as a real
        // surface would on appearing. The camera screens start their preview there.
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(((SurfaceView) surface).getHolder());
        }
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward and runs every delayed task due in that span.
        // Tests use it to hold a long press or a recording for a set time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int rows(RecyclerView list) {
        // The adapter's item count counts rows that are not laid out too, unlike getChildCount.
        // Tests use it to count chat messages.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void pushClientIdReachesServerAfterLogin() throws Exception {
        long me = startApp("13800000801", 6);
        // Checks that the server's user record carries this device's client id as getui_id. The
        // match is a prefix without the closing quote.
        assertTrue(asApp("GET", "/rest/user/index", null).contains("\"getui_id\":\"" + FaceLinkApplication.getuiCid));
        // The id the app stored after login must equal the id the server gives for this number.
        assertEquals(me, (long) SPUtil.getLong("USER_ID", 0L));
    }

    // NATIVE graphics mode gives real text and drawable measurement, which the tab height check
    // below depends on.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pushesReachDatabaseNotificationBadgeAndNoticeList() throws Exception {
        long me = startApp("13800000802", 7);
        Account zoe = peer(0);
        // Reports the app's own process as IMPORTANCE_CACHED, that is not in the foreground,
        // before the chat arrives. The test then expects the push to produce a system
        // notification.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = RuntimeEnvironment.getApplication().getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        chat(zoe, me, "hi");
        deliverPushes();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification text joins the sender's display name and the message with a colon.
        assertEquals("Zoe:hi", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));
        assertEquals("hi", FaceLinkApplication.getInstance().getChatMessageDao().loadAll().get(0).getText());
        // One unread chat gives a badge count of 1.
        waitUntil(() -> badge().equals("1"));
        TextView tab = (TextView) main.findViewById(R.id.tv_tab_message);
        // The tab gets its top icon only after the unread state is applied.
        waitUntil(() -> tab.getCompoundDrawables()[1] != null);
        // The tab's top padding plus one line of text must still fit inside the tab's height once
        // that icon is there.
        assertTrue(tab.getCompoundPaddingTop() + tab.getLineHeight() <= tab.getHeight());
        // A chat_type 2 message whose content is the path of a two-byte upload. The second stored
        // message's audio file must then hold exactly those 2 bytes, so the app downloads it.
        send(zoe, "/rest/chat/send", "{\"chat_type\":2,\"content\":\"" + zoe.upload(new byte[]{1, 2}) + "\",\"user_id\":" + me + "}");
        deliverPushes();
        assertEquals(2, new File(FaceLinkApplication.getInstance().getChatMessageDao().loadAll().get(1).getAudioFilePath()).length());

        // A friend request adds one to the badge, so with the unread chat the count reaches 2.
        ask(zoe, me);
        deliverPushes();
        waitUntil(() -> badge().equals("2"));

        // The notice screen is created before the follow happens, so its one row must come from
        // the push handled while it is open.
        RecyclerView notices = (RecyclerView) Robolectric.buildActivity(NoticeActivity.class).setup().get().findViewById(R.id.recyclerview);
        // Zoe uploads a face photo for recognition. photo_id and face_id are cut from the answer
        // by regex; the greedy leading .* means the last occurrence of each key wins.
        String faces = send(zoe, "/rest/photo/getfacebyphoto", "{\"source\":0,\"pic_url\":\"" + zoe.upload(jpeg(faceImage(7))) + "\"}");
        send(zoe, "/rest/photo/add", "{\"photo_id\":" + faces.replaceAll(".*\"photo_id\":(\\d+).*", "$1") + "}");
        send(zoe, "/rest/follow/add", "{\"face_id\":" + faces.replaceAll(".*\"face_id\":(\\d+).*", "$1") + "}");
        deliverPushes();
        waitUntil(() -> rows(notices) == 1);
    }

    @Test
    public void signingInElsewhereLogsThisDeviceOut() throws Exception {
        startApp("13800000803", 9);
        Account elsewhere = new Account();
        String token = elsewhere.captcha();
        // Requests an SMS code for the same number from another client. The token is answered with
        // the captcha the server itself reports for it.
        elsewhere.call("POST", "/rest/message/13800000803/2/" + token + "/" + server.captcha(token), null);
        // Logging in with that code elsewhere makes the server push a forced logout to this
        // device.
        send(elsewhere, "/login", "{\"userName\":\"13800000803\",\"validCode\":\"" + server.smsCode("13800000803") + "\"}");
        deliverPushes();
        // The logout push starts the login screen from the application context, with error set to
        // true.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("error", false));
        assertFalse(FaceLinkApplication.isLogin());
    }

    /** Counts the app's announcements of a new system message (EventBus calls only public classes). */
    public static class Notified {
        /**
         * Number of SystemMessageEvent posts seen since register; the test expects exactly 1.
         */
        int events;

        @Subscribe
        public void on(SystemMessageEvent event) {
            events++;
        }
    }

    @Test
    public void noticePushedBeforeAnyoneLogsInIsStoredUnread() throws Exception {
        // The account is only created here. Unlike startApp, nothing is stored in the app, so the
        // splash goes to the login screen.
        Account earlier = signedIn("13800000817", 30);
        assertTrue(follow(Robolectric.buildActivity(SplashActivity.class).setup().get()) instanceof NewLoginActivity);
        // Waits for the app's client id, since earlier can only register this device once the app
        // has one.
        waitUntil(() -> !FaceLinkApplication.getuiCid.isEmpty());
        // the account used this phone before the app's data was wiped, so the server still pushes to it
        send(earlier, "/rest/user/getui", "{\"getui_id\":\"" + FaceLinkApplication.getuiCid + "\"}");
        Notified notified = new Notified();
        EventBus.getDefault().register(notified);
        // With earlier registered to this device's client id, Zoe's request makes the server push
        // a notice here while no one is logged in.
        ask(peer(0), server.userIdByMobile("13800000817"));
        deliverPushes();
        List<SystemMessageModel> notices = FaceLinkApplication.getInstance().getSystemMessageModelDao().loadAll();
        // Exactly one notice is stored, unread, and announced exactly once.
        assertEquals(1, notices.size());
        assertFalse(notices.get(0).getIsRead());
        assertEquals(1, notified.events);
    }

    @Test
    public void messageTabShowsFriendRequestsConversationsAndBadge() throws Exception {
        long me = startApp("13800000804", 10);
        ask(peer(0), me);
        chat(peer(1), me, "hello");
        deliverPushes();
        // One request plus one unread conversation give a badge count of 2.
        waitUntil(() -> badge().equals("2"));

        RecyclerView list = openMessageTab();
        // Two children means the header plus Anna's conversation; the strip holds Zoe's single
        // request.
        waitUntil(() -> list.getChildCount() == 2 && requests(list).getChildCount() == 1);
        assertEquals("Zoe", name(requests(list), 0));
        assertEquals("Anna", name(list, 1));
        // The new-message mark must be visible on the conversation row.
        assertTrue(list.getChildAt(1).findViewById(R.id.iv_new_message_mark).isShown());
    }

    @Test
    public void longPressDeletesOneConversation() throws Exception {
        long me = startApp("13800000805", 12);
        chat(peer(0), me, "hello");
        chat(peer(1), me, "hello");
        deliverPushes();
        RecyclerView list = openMessageTab();
        // Three children means the header plus two conversations; their order is not fixed, so
        // Zoe's row is found by name next.
        waitUntil(() -> list.getChildCount() == 3 && badge().equals("2"));
        View zoe = list.getChildAt(name(list, 1).equals("Zoe") ? 1 : 2);
        touch(zoe, MotionEvent.ACTION_DOWN);
        // 1000 ms is longer than the platform's long-press timeout, so the press counts as a long
        // press rather than a tap.
        idle(1000);
        touch(zoe, MotionEvent.ACTION_UP);
        choose("确定");
        // The long press must only open the delete dialog, not start a chat screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        waitUntil(() -> list.getChildCount() == 2 && badge().equals("1"));
        assertEquals("Anna", name(list, 1));
        // Only Anna's message is left in the database, so the delete also removed Zoe's stored
        // messages, not just the row.
        assertEquals(id(1), FaceLinkApplication.getInstance().getChatMessageDao().loadAll().get(0).getUserId());
    }

    @Test
    public void acceptOneFriendRequestAndIgnoreAnother() throws Exception {
        long me = startApp("13800000806", 13);
        ask(peer(0), me);
        ask(peer(1), me);
        deliverPushes();
        RecyclerView list = openMessageTab();
        // One child is just the header, since friend requests create no conversation rows; both
        // requests sit in the strip.
        waitUntil(() -> list.getChildCount() == 1 && requests(list).getChildCount() == 2 && badge().equals("2"));

        // Row order in the strip is not fixed, so Zoe's row is picked by name.
        tap(requests(list).getChildAt(name(requests(list), 0).equals("Zoe") ? 0 : 1));
        choose("同意");
        waitUntil(() -> server.areFriends(me, id(0)) && requests(list).getChildCount() == 1);
        // Zoe gets a push about the accepted request. Each poll takes her queue, so the text must
        // arrive within a single batch.
        waitUntil(() -> server.takePushes("peer0").toString().contains("通过您的好友申请"));
        tap(requests(list).getChildAt(0));
        choose("忽略");
        // With no requests left the badge is hidden, which badge() reports as "".
        waitUntil(() -> requests(list).getChildCount() == 0 && badge().isEmpty());
        assertFalse(server.areFriends(me, id(1)));
        // An ignored request no longer shows Anna among the app user's recommended friends.
        assertFalse(asApp("GET", "/rest/photo/recommendfriend", null).contains("Anna"));
    }

    @Test
    public void rotatingWithAFriendRequestOpenClosesItWithoutACrash() throws Exception {
        long me = startApp("13800000818", 31);
        ask(peer(0), me);
        deliverPushes();
        RecyclerView list = openMessageTab();
        waitUntil(() -> list.getChildCount() == 1 && requests(list).getChildCount() == 1);
        tap(requests(list).getChildAt(0));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // followed is still MainActivity's controller from startApp, since no follow ran since.
        // recreate() rebuilds the screen as a rotation would.
        main = (MainActivity) followed.recreate().get();
        waitUntil(() -> true);
        // After recreation the request dialog is closed and no "addfriend" fragment is restored,
        // yet accepting again from the new tab still works.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(main.getFragmentManager().findFragmentByTag("addfriend"));
        RecyclerView again = openMessageTab();
        waitUntil(() -> again.getChildCount() == 1 && requests(again).getChildCount() == 1);
        tap(requests(again).getChildAt(0));
        choose("同意");
        waitUntil(() -> server.areFriends(me, id(0)));
    }

    @Test
    public void friendRequestWithSelfie() throws Exception {
        startApp("13800000807", 15);
        AddFriendVerifyActivity verify = Robolectric.buildActivity(AddFriendVerifyActivity.class,
                AddFriendVerifyActivity.buildIntent(main, "Anna", "", 0, id(1))).setup().get();
        // Prepares the shadowed camera with faceImage(15), the same seed the app's account was
        // made with.
        DeviceShadows.standBefore(faceImage(15));
        surfaceUp(verify.findViewById(R.id.surfaceView));
        // The debounce idle in click lets the send click register right after the shutter click.
        click(verify, R.id.iv_take_photo);
        click(verify, R.id.iv_send);
        waitUntil(verify::isFinishing);
        assertEquals("已发出加好友申请", ShadowToast.getTextOfLatestToast());
        // Peer 1 reads its recommendations. The regex keeps the user_icon and pic_url of the app
        // user's entry, joined by a space.
        String request = peer(1).call("GET", "/rest/photo/recommendfriend", null)
                .replaceAll(".*\"user_name\":\"用户0807\",\"user_icon\":(\"[^\"]+\").*\"pic_url\":(\"[^\"]+\").*", "$1 $2");
        // pic_url must start with "img/" and differ from user_icon. The backreference \1 matches
        // when both strings are equal, so a value like "\"img/a.jpg\" \"img/a.jpg\"" fails.
        assertTrue(request.matches("(\\S+) \"img/.*") && !request.matches("(\\S+) \\1"));
    }

    @Test
    public void friendRequestWithOwnPhotoIsRefusedForAFriend() throws Exception {
        long me = startApp("13800000815", 27);
        // Peer 0 is already a friend when its verify screen opens; peer 1 is not.
        befriend(me, peer(0));
        for (int peer = 0; peer < 2; peer++) {
            AddFriendVerifyActivity verify = Robolectric.buildActivity(AddFriendVerifyActivity.class,
                    AddFriendVerifyActivity.buildIntent(main, PEERS[peer], "", 0, id(peer))).setup().get();
            click(verify, R.id.tv_next);
            click(verify, R.id.iv_send);
            // The screen either hides the send button after a refusal or finishes after a request
            // went out; the wait ends on either.
            waitUntil(() -> !verify.findViewById(R.id.iv_send).isShown() || verify.isFinishing());
            assertEquals(peer == 0 ? "你们已经是好友了" : "已发出加好友申请", ShadowToast.getTextOfLatestToast());
            // Booleans are compared, so the screen must finish with RESULT_OK for peer 1 and must
            // not for peer 0.
            assertEquals(peer == 1, verify.isFinishing() && shadowOf(verify).getResultCode() == Activity.RESULT_OK);
        }
    }

    @Test
    public void chatTextEmojiPhotoVoiceAndVideo() throws Exception {
        long me = startApp("13800000808", 16);
        Account zoe = peer(0);
        // Zoe sets a chat background, which the app must store in its recent contact record for
        // her.
        send(zoe, "/rest/change", "{\"background\":\"img/bg.jpg\"}");
        befriend(me, zoe);
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class,
                NewChatActivity.buildIntent(main, id(0), "", null, "Zoe")).setup().get();
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.rv_message);
        EditText input = (EditText) chat.findViewById(R.id.bar_edit_text);
        input.setText("hi");
        chat.findViewById(R.id.emotion_button).performClick();
        ViewGroup emoji = (ViewGroup) chat.findViewById(R.id.vp_emotionview_layout);
        waitUntil(() -> emoji.getChildCount() > 0);
        ((AdapterView<?>) emoji.getChildAt(0)).performItemClick(null, 0, 0);
        String text = input.getText().toString();
        assertNotEquals("hi", text);
        chat.findViewById(R.id.tv_send).performClick();
        waitUntil(() -> rows(messages) == 1);
        // The push payload nests the message JSON as an escaped string, so the content appears
        // after \" sequences.
        assertTrue(server.takePushes("peer0").get(0).contains("\\\"content\\\":\\\"" + text));
        assertEquals("img/bg.jpg", FaceLinkApplication.getInstance().getRecentContactModelDao().load(id(0)).getBackground());

        click(chat, R.id.tv_photo);
        pickPhoto(chat, facePhotoFile(2));
        waitUntil(() -> rows(messages) == 2);

        click(chat, R.id.voice_button);
        View record = chat.findViewById(R.id.btn_audio);
        touch(record, MotionEvent.ACTION_DOWN);
        // A 2400 ms hold makes a recording long enough to be sent. Recorder.stop then writes the
        // file the message carries.
        idle(2400);
        touch(record, MotionEvent.ACTION_UP);
        waitUntil(() -> rows(messages) == 3);

        click(chat, R.id.tv_take_photo);
        Activity camera = follow(chat);
        Intent request = started;
        // The camera screen's root child holds the preview surface at index 0 and the capture
        // button at index 1.
        ViewGroup screen = (ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
        surfaceUp(screen.getChildAt(0));
        touch(screen.getChildAt(1), MotionEvent.ACTION_DOWN);
        idle(600);
        // Frame and duration are registered for Recorder.output, the path set when this recording
        // started. They are in place before release, when the camera screen reads the recorded
        // file.
        ShadowMediaMetadataRetriever.addFrame(Recorder.output, 0, Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(Recorder.output, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        touch(screen.getChildAt(1), MotionEvent.ACTION_UP);
        shadowOf(chat).receiveResult(request, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        waitUntil(() -> rows(messages) == 4);
        String pushes = server.takePushes("peer0").toString();
        // One push each for the photo (1), the voice message (2) and the video (3).
        assertTrue(pushes.contains("chat_type\\\":1") && pushes.contains("chat_type\\\":2") && pushes.contains("chat_type\\\":3"));

        chat(zoe, me, "yo");
        deliverPushes();
        // A chat arriving while the chat screen is open is added to its list as the fifth row.
        waitUntil(() -> rows(messages) == 5);
    }

    @Test
    public void chatSendsNoEmptyTextNorShortOrCancelledRecordingAndShowsARefusal() throws Exception {
        long me = startApp("13800000816", 28);
        Account bob = peer(3);
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class,
                NewChatActivity.buildIntent(main, id(3), "", "", "Bob")).setup().get();
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.rv_message);
        EditText input = (EditText) chat.findViewById(R.id.bar_edit_text);
        input.setText("hi");
        input.setText("");
        // Clearing the text hides the send button, so empty text cannot be sent.
        assertFalse(chat.findViewById(R.id.tv_send).isShown());

        click(chat, R.id.voice_button);
        View record = chat.findViewById(R.id.btn_audio);
        touch(record, MotionEvent.ACTION_DOWN);
        // A 500 ms hold is too short; the recording is not sent.
        idle(500);
        touch(record, MotionEvent.ACTION_UP);
        touch(record, MotionEvent.ACTION_DOWN);
        idle(2000);
        // Sliding far above the button before release cancels the second recording.
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 1, -1000, 0));
        touch(record, MotionEvent.ACTION_UP);
        click(chat, R.id.voice_button);
        input.setText("hi");
        chat.findViewById(R.id.tv_send).performClick();
        // Exactly one row means neither recording was sent, only the typed "hi".
        waitUntil(() -> rows(messages) == 1);

        // Bob reports the app's user, after which the server refuses the user's messages to Bob.
        send(bob, "/rest/corrup/add", "{\"content_id\":" + me + ",\"reason_id\":1,\"report_type\":2}");
        input.setText("hi");
        chat.findViewById(R.id.tv_send).performClick();
        waitUntil(() -> "消息发送失败，对方已拒收".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(messages));
        // Bob's queue was taken in peer(3), so its single push is the first "hi"; the refused one
        // added nothing.
        assertEquals(1, server.takePushes("peer3").size());
    }

    @Test
    public void friendListSortedByPinyin() throws Exception {
        long me = startApp("13800000809", 18);
        for (int i = 0; i < 3; i++) {
            befriend(me, peer(i));
        }
        openMessageTab();
        click(main, R.id.iv_friends_list);
        Activity friends = follow(main);
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getChildCount() == 3);
        // 小明 sorts by its pinyin, which starts with X, between Anna and Zoe.
        assertEquals("Anna 小明 Zoe", name(list, 0) + " " + name(list, 1) + " " + name(list, 2));
        list.getChildAt(2).performClick();
        // The third row is Zoe's, and tapping it starts a screen with her id as userId.
        assertEquals(id(0), shadowOf(friends).getNextStartedActivity().getLongExtra("userId", 0));
    }

    /** The user search screen, opened from the message tab's add-friend tile. */
    private Activity openUserSearch() throws Exception {
        RecyclerView list = openMessageTab();
        // With no conversations or requests the list holds only the header row, which contains the
        // add-friend tile.
        waitUntil(() -> list.getChildCount() == 1);
        tap(list.getChildAt(0).findViewById(R.id.ll_add_friend));
        return follow(main);
    }

    @Test
    public void searchUsersByNameAndAddOne() throws Exception {
        startApp("13800000810", 19);
        peer(3);
        Activity search = openUserSearch();
        ((EditText) search.findViewById(R.id.et_search)).setText("bob");
        click(search, R.id.tv_search);
        AdapterView<?> results = (AdapterView<?>) search.findViewById(R.id.listview);
        waitUntil(() -> results.getAdapter().getCount() == 1);
        // The row is built by the adapter outside the list, and its add button is clicked there.
        results.getAdapter().getView(0, null, results).findViewById(R.id.tv_add).performClick();
        Intent add = shadowOf(search).getNextStartedActivity();
        assertEquals(AddFriendVerifyActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(id(3), add.getLongExtra("userId", 0));
    }

    @Test
    public void searchUsersByFace() throws Exception {
        startApp("13800000811", 21);
        peer(0);
        Activity search = openUserSearch();
        click(search, R.id.iv_search_face);
        // facePhotoFile(0) uses the same seed as peer 0, so the face search must return that peer.
        pickPhoto(search, facePhotoFile(0));
        AdapterView<?> results = (AdapterView<?>) follow(search).findViewById(R.id.listview);
        waitUntil(() -> results.getAdapter().getCount() == 1);
        assertEquals(id(0), results.getAdapter().getItemId(0));
    }

    @Test
    public void firstFaceSearchAsksForStorageAccessThenOpensThePicker() throws Exception {
        startApp("13800000817", 29);
        // Only reading storage is denied here; @Before granted it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity search = openUserSearch();
        click(search, R.id.iv_search_face);
        // The first tap asks for the permission without showing a dialog or opening the picker.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(search).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(search, R.id.iv_search_face);
        assertEquals(SelectPhotoActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newFriendsHubListsRequestsRecommendationsAndMaybeMe() throws Exception {
        peer(0);
        // Peer 3 publishes with seed 22, the same seed the app's account is made with next.
        peer(3).publish(22, 0);
        long me = startApp("13800000812", 22);
        ask(peer(2), me);
        NewFriendsActivity hub = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        List<RecyclerView> pages = new ArrayList<>();
        // The hub's fragments are read directly from mFragments, in page order, so page indexes
        // follow that list.
        for (android.app.Fragment page : hub.mFragments) {
            pages.add((RecyclerView) page.getView().findViewById(R.id.recyclerview));
        }
        waitUntil(() -> pages.get(0).getChildCount() == 1 && pages.get(1).getChildCount() == 1 && pages.get(2).getChildCount() == 1);
        assertEquals("Zoe", name(pages.get(1), 0));
        // Accepting page 0's only row, peer 2's request, makes them friends.
        pages.get(0).getChildAt(0).findViewById(R.id.iv_accept).performClick();
        waitUntil(() -> server.areFriends(me, id(2)));
    }

    @Test
    public void oneOffTextAndPhotoMessages() throws Exception {
        startApp("13800000813", 24);
        peer(1);
        SendTextMessageActivity text = Robolectric.buildActivity(SendTextMessageActivity.class,
                SendTextMessageActivity.buildIntent(main, id(1), "Anna", "")).setup().get();
        // Sending with no text pushes nothing to Anna.
        click(text, R.id.iv_send);
        // Taking the queue here means the check at the end sees only later pushes.
        assertTrue(server.takePushes("peer1").isEmpty());
        ((EditText) text.findViewById(R.id.et_content)).setText("hello");
        click(text, R.id.iv_send);
        waitUntil(text::isFinishing);

        Album.photos.add(facePhotoFile(5));
        SendImageActivity image = Robolectric.buildActivity(SendImageActivity.class,
                SendImageActivity.buildIntent(main, id(1), 0, "", false, null)).setup().get();
        RecyclerView recent = (RecyclerView) image.findViewById(R.id.recyclerview);
        waitUntil(() -> recent.getChildCount() == 1);
        recent.getChildAt(0).performClick();
        click(image, R.id.iv_next);
        waitUntil(image::isFinishing);
        String pushes = server.takePushes("peer1").toString();
        // Both the text and a chat_type 1 photo message reach Anna.
        assertTrue(pushes.contains("hello") && pushes.contains("chat_type\\\":1"));
    }

    @Test
    public void photoDeletedBeforeSendingIsTurnedBackAndTheSendingSpinnerCloses() throws Exception {
        peer(1);
        File photo = facePhotoFile(26);
        Album.photos.add(photo);
        SendImageActivity image = Robolectric.buildActivity(SendImageActivity.class,
                SendImageActivity.buildIntent(RuntimeEnvironment.getApplication(), id(1), 0, "", false, null)).setup().get();
        RecyclerView recent = (RecyclerView) image.findViewById(R.id.recyclerview);
        waitUntil(() -> recent.getChildCount() == 1);
        recent.getChildAt(0).performClick();
        // The file is removed after being selected, so compressing it on send fails.
        assertTrue(photo.delete());
        click(image, R.id.iv_next);
        waitUntil(() -> "压缩照片失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failure closes the sending spinner and leaves the screen open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(image.isFinishing());
    }

    @Test
    public void reportDeleteBlockAndUnblockAFriend() throws Exception {
        long me = startApp("13800000814", 25);
        Account zoe = peer(0);
        befriend(me, zoe);
        Intent chatWith = NewChatActivity.buildIntent(main, id(0), "", "", "Zoe");
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, chatWith).setup().get();
        click(chat, R.id.iv_more);
        choose("举报");
        choose("广告骚扰");
        // Reporting ends with a toast; the friendship is untouched until the delete below.
        waitUntil(() -> "举报成功，我们会在24小时内处理您的举报".equals(ShadowToast.getTextOfLatestToast()));
        click(chat, R.id.iv_more);
        choose("删除好友");
        choose("确认");
        waitUntil(chat::isFinishing);
        assertFalse(server.areFriends(me, id(0)));

        // The chat is reopened with the same intent, after deletion, to block Zoe.
        NewChatActivity again = Robolectric.buildActivity(NewChatActivity.class, chatWith).setup().get();
        click(again, R.id.iv_more);
        choose("加入黑名单");
        choose("确认");
        waitUntil(again::isFinishing);
        // Once Zoe is blocked, the server's answer to her chat carries 100036.
        assertTrue(chat(zoe, me, "hi").contains("100036"));

        OthersHomeActivity home = Robolectric.buildActivity(OthersHomeActivity.class, OthersHomeActivity.buildIntent(main, id(0))).setup().get();
        // Clicks more on every poll until a dialog shows, since the first click may come before
        // the screen can open its menu.
        waitUntil(() -> {
            click(home, R.id.iv_more);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        choose("取消屏蔽");
        // Each poll sends Zoe a new chat; the wait ends once the answer no longer carries 100036.
        waitUntil(() -> !chat(zoe, me, "hi").contains("100036"));
    }

    /** The phone's photo album, as the MediaStore lists it. */
    public static class Album extends ContentProvider {
        /**
         * Files the tests put in the album, one cursor row each. Static, so the tests and the
         * provider see the same list.
         */
        static final List<File> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and order are ignored, so every query returns all files in list
            // order. projection must be non-null, since its length sizes each row.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File photo : photos) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    // DATA gets the file path and every other requested column gets lastModified
                    // in seconds. For example, 1500000000123 ms becomes 1500000000.
                    row[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? photo.getPath() : photo.lastModified() / 1000;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The album cannot be changed through the provider: insert returns null and delete and
            // update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The microphone and camcorder: a recording leaves a file behind. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        /**
         * Path of the last output file set on any recorder; the video step registers its frame and
         * duration under it.
         */
        static String output;

        @Implementation
        protected void setOutputFile(String path) {
            // The base shadow keeps its own record of the path; output only mirrors it for the
            // tests.
            super.setOutputFile(path);
            output = path;
        }

        @Implementation
        protected void stop() {
            super.stop();
            try {
                // Each stop overwrites the output with the same seven bytes, so every recording
                // leaves a non-empty file behind. stop cannot throw IOException, so a write
                // failure is rethrown unchecked.
                Files.write(new File(output).toPath(), new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0, 0x1F, (byte) 0xFC});
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
