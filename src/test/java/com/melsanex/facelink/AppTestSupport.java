package com.melsanex.facelink;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.module.SplashActivity;
import com.melsanex.facelink.module.login.NewLoginActivity;
import com.melsanex.facelink.utils.DeviceUtils;
import com.melsanex.facelink.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs stubs/server on the port that Url.BASE_URL names, and helps a test wait for the app's
 * background calls and make what a user or device would bring (a face photo, an account).
 */
public abstract class AppTestSupport {

    protected static StubServer server;
    private static final OkHttpClient http = new OkHttpClient();

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(URI.create(Url.BASE_URL).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Unregisters the test's screens from the default EventBus, which outlives a test, turns
     * ButterKnife's clicks back on (its posted re-enabling dies with the test's main looper), and
     * forgets the push client id's registration, as a new run of the app does.
     */
    @After
    public void resetSharedState() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        FaceLinkApplication.isRegisterGeTui = false;
        java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object screen : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(screen);
        }
    }

    /** The screen that a login started comes up, and the app's push client id reaches the server as the user's. */
    protected static void pushIdReachesServerFrom(Intent next) throws Exception {
        Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        waitForPushIdOnServer();
    }

    /** Waits until the server holds the app's push client id as the signed-in user's. */
    protected static void waitForPushIdOnServer() throws Exception {
        waitUntil(() -> !FaceLinkApplication.getuiCid.isEmpty()
                && FaceLinkApplication.getuiCid.equals(server.getui(SPUtil.getLong("USER_ID", 0L))));
    }

    /** The app starts with the account's stored login: the splash's auto-login leads to the main screen, which comes up. */
    protected static MainActivity startWithStoredLogin(Account account) throws Exception {
        account.useInApp();
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(ShadowToast.getTextOfLatestToast(), MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The phone has a front camera and mounted storage. */
    protected static void frontCameraAndStorage() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The login screen, with the permissions that it asks for granted. */
    protected static NewLoginActivity loginScreenWithItsPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        return Robolectric.buildActivity(NewLoginActivity.class).setup().get();
    }

    /** Taps the view of that id once the screen shows it. */
    protected static void clickWhenShown(Activity screen, int id) throws Exception {
        waitUntil(() -> screen.findViewById(id) != null && screen.findViewById(id).isShown());
        screen.findViewById(id).performClick();
    }

    /** Types the mobile and the captcha into the login screen's form; returns the code field once the SMS code was sent. */
    protected static EditText typeMobileAndCaptcha(Activity login, String mobile) throws Exception {
        EditText code = (EditText) login.findViewById(R.id.et_verification_code);
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        waitUntil(() -> server.captcha(DeviceUtils.getDeviceID()) != null);
        code.setText(server.captcha(DeviceUtils.getDeviceID()));
        waitUntil(() -> server.smsCode(mobile) != null && code.length() == 0);
        return code;
    }

    /** The screen that the activity starts next, once it does. */
    protected static Intent nextStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper until the condition holds, while the app's io threads work. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    /** A photo with one face (a skin-toned blob) whose dark features (ten inner cells of its 8x8 grid) depend on the seed:
     * two seeds make two people. */
    protected static BufferedImage faceImage(int seed) {
        BufferedImage image = new BufferedImage(320, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(40, 90, 160));
        g.fillRect(0, 0, 320, 320);
        g.setColor(new Color(225, 170, 130));
        g.fillRect(80, 60, 160, 200);
        g.setColor(new Color(60, 40, 30));
        java.util.List<Integer> cells = new java.util.ArrayList<>();
        for (int cell = 0; cell < 36; cell++) {
            cells.add(cell);
        }
        java.util.Collections.shuffle(cells, new java.util.Random(seed));
        for (int cell : cells.subList(0, 10)) {
            g.fillRect(100 + cell % 6 * 20, 85 + cell / 6 * 25, 20, 25);
        }
        g.dispose();
        return image;
    }

    protected static byte[] jpeg(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    protected static File facePhotoFile(int seed) throws IOException {
        File file = File.createTempFile("face", ".jpg");
        java.nio.file.Files.write(file.toPath(), jpeg(faceImage(seed)));
        return file;
    }

    /** Registers an account on the server as the app does; returns its auto-login picture. */
    protected static String registerAccount(String mobile, int faceSeed) throws IOException {
        Account account = new Account();
        String token = account.captcha();
        account.call("POST", "/rest/message/" + mobile + "/1/" + token + "/" + server.captcha(token), null);
        String register = account.call("POST", "/rest/register", json("{\"mobile\":\"" + mobile + "\",\"icon\":\""
                + account.upload(jpeg(faceImage(faceSeed))) + "\",\"valid_code\":\"" + server.smsCode(mobile)
                + "\",\"user_token\":\"" + token + "\"}"));
        return field(register, "body");
    }

    /** A registered account, signed in by SMS code on this device. */
    protected static Account signedIn(String mobile, int faceSeed) throws IOException {
        registerAccount(mobile, faceSeed);
        Account account = new Account();
        String token = account.captcha();
        account.call("POST", "/rest/message/" + mobile + "/2/" + token + "/" + server.captcha(token), null);
        account.call("POST", "/login", json("{\"userName\":\"" + mobile + "\",\"validCode\":\"" + server.smsCode(mobile)
                + "\",\"deviceToken\":\"" + DeviceUtils.getDeviceID() + "\"}"));
        return account;
    }

    /** A photo of people side by side, one face each. */
    protected static BufferedImage groupImage(int... faceSeeds) {
        BufferedImage group = new BufferedImage(320 * faceSeeds.length, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = group.createGraphics();
        for (int i = 0; i < faceSeeds.length; i++) {
            g.drawImage(faceImage(faceSeeds[i]), 320 * i, 0, null);
        }
        g.dispose();
        return group;
    }

    private static RequestBody json(String text) {
        return RequestBody.create(MediaType.parse("application/json"), text);
    }

    private static String field(String json, String name) {
        return json.replaceAll("(?s).*?\"" + name + "\":\"?([^\",}]+).*", "$1");
    }

    /** A client of the server that keeps its session cookies. */
    protected static class Account {
        private final java.util.Map<String, String> cookies = new java.util.HashMap<>();

        /** Publishes a photo of these faces; returns the server's answer. */
        String publish(int... faceSeeds) throws IOException {
            String faces = call("POST", "/rest/photo/getfacebyphoto", json("{\"source\":0,\"pic_url\":\""
                    + upload(jpeg(groupImage(faceSeeds))) + "\"}"));
            return call("POST", "/rest/photo/add", json("{\"photo_id\":" + field(faces, "photo_id") + ",\"content\":\"hi\"}"));
        }

        /** The app holds this account's stored login: its session and its auto-login picture. */
        void useInApp() throws IOException {
            SPUtil.putString("USER_KEY", cookies.get("USER_KEY"));
            SPUtil.putString("USER_TOKEN", cookies.get("USER_TOKEN"));
            SPUtil.putString("AUTO_LOGIN_PIC", field(call("GET", "/rest/user/index", null), "ai_pic"));
            SPUtil.putBoolean("IS_LOGIN", true);
        }

        String captcha() throws IOException {
            String token = UUID.randomUUID().toString().replace("-", "");
            call("GET", "/verifycode?token=" + token, null);
            return token;
        }

        String upload(byte[] jpeg) throws IOException {
            RequestBody photo = RequestBody.create(MediaType.parse("image/jpeg"), jpeg);
            return field(call("POST", "/upload?uploadType=img", new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("files0_name", "me.jpg", photo).build()), "url");
        }

        String call(String method, String path, RequestBody body) throws IOException {
            if (body == null && method.equals("POST")) {
                body = RequestBody.create(null, new byte[0]);
            }
            StringBuilder cookie = new StringBuilder();
            for (java.util.Map.Entry<String, String> c : cookies.entrySet()) {
                cookie.append(c.getKey()).append('=').append(c.getValue()).append("; ");
            }
            Request request = new Request.Builder().url(Url.BASE_URL + path).method(method, body)
                    .header("Cookie", cookie.toString()).build();
            okhttp3.Response response = http.newCall(request).execute();
            for (String set : response.headers("Set-Cookie")) {
                String[] pair = set.split(";")[0].split("=");
                cookies.put(pair[0], pair[1]);
            }
            return response.body().string();
        }
    }
}
