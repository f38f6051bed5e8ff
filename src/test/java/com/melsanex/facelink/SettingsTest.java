/*
 * Drives the settings screen and the screens it opens under Robolectric, checking results against
 * the test server, and checks the install hand-off of an update found at launch. Every test starts
 * the app through start or startSignedIn, which replaces the shared main activity and captures the
 * session cookie. settings() then waits for the gear and opens SettingActivity through open(),
 * which clicks a view, checks which activity was started and builds that activity from the same
 * intent. Results are checked in the UI, in stored preferences and app state, and on the server,
 * either through its test hooks or through asApp, which replays the captured cookie.
 */
package com.melsanex.facelink;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.module.login.NewLoginActivity;
import com.melsanex.facelink.module.setting.AboutActivity;
import com.melsanex.facelink.module.setting.ChangeMobileActivity;
import com.melsanex.facelink.module.setting.ReAuthenticationActivity;
import com.melsanex.facelink.module.setting.PrivacyActivity;
import com.melsanex.facelink.module.setting.SettingActivity;
import com.melsanex.facelink.module.setting.SuggestActivity;
import com.melsanex.facelink.service.LaunchTimeService;
import com.melsanex.facelink.utils.DeviceUtils;
import com.melsanex.facelink.utils.FileUtils;
import com.melsanex.facelink.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen (Me tab, gear) and what it opens, and the update check at start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

    /**
     * Static so the static helpers here can reach it; each call to start replaces it with the
     * newly started main screen.
     */
    static MainActivity main;
    /**
     * Captured once per start, so asApp keeps sending the session the app had at launch even after
     * the app clears or changes its stored login.
     */
    private static String cookie;

    /** A registered user starts the app: auto-login, main screen, Me tab. */
    static void startSignedIn(String mobile, int seed) throws Exception {
        start(signedIn(mobile, seed));
        // The settings gear sits on the Me tab, so settings() can only be reached after this
        // click.
        main.findViewById(R.id.tv_tab_me).performClick();
    }

    /** The app starts with the account's stored login and opens the main screen. */
    static void start(Account account) throws Exception {
        main = startWithStoredLogin(account);
        // Read right after the auto-login, so it holds the login that startWithStoredLogin left in
        // preferences.
        cookie = "USER_KEY=" + SPUtil.getString("USER_KEY", "") + "; USER_TOKEN=" + SPUtil.getString("USER_TOKEN", "");
    }

    private SettingActivity settings() throws Exception {
        // The gear may not be shown yet right after the tab switch, so the click waits until it
        // exists and is visible.
        waitUntil(() -> main.findViewById(R.id.iv_setting) != null && main.findViewById(R.id.iv_setting).isShown());
        return open(main, R.id.iv_setting, SettingActivity.class);
    }


    /** Taps the view and brings up the screen it starts. */
    static <T extends Activity> T open(Activity from, int id, Class<T> type) throws Exception {
        from.findViewById(id).performClick();
        Intent next = nextStarted(from);
        // Fails the test if the click started any screen other than the expected one.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Builds the next screen from the very intent the app sent, so its extras reach it, and
        // setup() runs it through to resumed.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The view of the shown dialog whose text is that. */
    static View dialogText(String text) {
        // Only the most recently shown dialog is searched, so a dialog opened earlier is ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return find(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Depth-first over the view tree: a TextView with exactly this text matches, with no
        // trimming; children are tried in order and the first match wins; null when nothing
        // matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the server answers to a GET with the app's session (as it was at start). */
    static String asApp(String path) throws Exception {
        // The cookie is set by hand because this client has no cookie jar; each call builds a
        // fresh client.
        okhttp3.Request request = new okhttp3.Request.Builder().url(Url.BASE_URL + path).header("Cookie", cookie).build();
        // Reads the whole body as text whatever the status code, so a refusal comes back as a
        // string to inspect rather than as an exception.
        return new okhttp3.OkHttpClient().newCall(request).execute().body().string();
    }

    static String profile() throws Exception {
        // The user's profile as the server sees it for the start-time session; tests look for
        // fields or a reply text in it.
        return asApp("/rest/user/index");
    }

    @Test
    public void logOutEndsTheSessionAndOpensLoginScreen() throws Exception {
        startSignedIn("13800001001", 1);
        SettingActivity settings = settings();
        assertTrue(settings.findViewById(R.id.ll_login).isShown());
        // Drops services started during launch, so the next started service checked below is the
        // one the logout starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        settings.findViewById(R.id.fl_logout).performClick();
        dialogText("确定").performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LaunchTimeService.class.getName(), service.getComponent().getClassName());
        // The default is true, so this passes only if the logout sent the extra as false.
        assertFalse(service.getBooleanExtra("start", true));
        Intent login = nextStarted(settings);
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(FaceLinkApplication.isLogin());
        // With an empty default, this passes both when the token was emptied and when it was
        // removed.
        assertEquals("", SPUtil.getString("USER_TOKEN", ""));
        assertTrue(settings.isFinishing() && main.isFinishing());
        // Uses the cookie captured at start, so the check is about the server's view of the old
        // session, not the app's local state.
        assertTrue(profile().contains("请先登录"));
    }

    @Test
    public void logOutSignsOutEvenWhenTheServerRefuses() throws Exception {
        startSignedIn("13800001012", 12);
        SettingActivity settings = settings();
        // Signs the same account in again outside the app before the logout; the test then expects
        // the app to end its local login and open the login screen whatever the server answers.
        signedIn("13800001012", 12);
        settings.findViewById(R.id.fl_logout).performClick();
        dialogText("确定").performClick();
        assertEquals(NewLoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertFalse(FaceLinkApplication.isLogin());
    }

    @Test
    public void clearingTheCacheEmptiesTheImageFolder() throws Exception {
        startSignedIn("13800001002", 2);
        // Empties the folder first so the shown size counts only the file written below.
        FileUtils.deleteAllInDir(Const.IMAGE_FOLDER);
        File cached = new File(Const.IMAGE_FOLDER, "cached.jpg");
        // 3000 zero bytes show as 2.93KB: 3000 / 1024 = 2.9297, kept to two decimals.
        java.nio.file.Files.write(cached.toPath(), new byte[3000]);
        SettingActivity settings = settings();
        TextView size = (TextView) settings.findViewById(R.id.tv_cache_size);
        assertEquals("2.93KB", size.getText().toString());
        settings.findViewById(R.id.rl_clean_cache).performClick();
        // The size changes after the click rather than at once, so the test polls for 0B.
        waitUntil(() -> "0B".equals(size.getText().toString()));
        assertFalse(cached.exists());
        // The .nomedia file must survive the clearing while the cached image goes.
        assertTrue(new File(Const.IMAGE_FOLDER, ".nomedia").exists());
    }

    @Test
    public void aboutShowsVersionAndCallsCustomerService() throws Exception {
        startSignedIn("13800001003", 3);
        AboutActivity about = open(settings(), R.id.rl_about, AboutActivity.class);
        assertEquals("V1.2.4", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.rl_call).performClick();
        Intent call = nextStarted(about);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        startSignedIn("13800001004", 4);
        SuggestActivity suggest = open(settings(), R.id.tv_suggest, SuggestActivity.class);
        suggest.findViewById(R.id.tv_submit).performClick();
        // The empty form is refused with a toast before anything is sent.
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        ((EditText) suggest.findViewById(R.id.et_content)).setText("  希望能换主题  ");
        suggest.findViewById(R.id.tv_submit).performClick();
        // Waits for the screen to close before the toast and server checks.
        waitUntil(suggest::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The server got exactly one entry, with the surrounding spaces trimmed off.
        assertEquals("[{\"content\":\"希望能换主题\"}]", server.feedback().toString());
    }

    @Test
    public void privacySwitchReachesTheServer() throws Exception {
        startSignedIn("13800001005", 5);
        PrivacyActivity privacy = open(settings(), R.id.tv_privacy_setting, PrivacyActivity.class);
        Switch button = (Switch) privacy.findViewById(R.id.button);
        // A new user starts with the switch off.
        assertFalse(button.isChecked());
        button.performClick();
        // Clicking flips the switch; the test waits until the server profile reports secret_type
        // 1.
        waitUntil(() -> profile().contains("\"secret_type\":1"));
        privacy.finish();
        // A fresh screen must show the switch on, so the state outlives the first screen.
        PrivacyActivity again = open(settings(), R.id.tv_privacy_setting, PrivacyActivity.class);
        assertTrue(((Switch) again.findViewById(R.id.button)).isChecked());
    }

    @Test
    public void changeMobileWithCodesForOldAndNewNumber() throws Exception {
        startSignedIn("13800001006", 6);
        ChangeMobileActivity change = open(settings(), R.id.tv_change_mobile, ChangeMobileActivity.class);
        // Eleven digits, with the first three and last three kept and the five between masked.
        assertEquals("138*****006", ((TextView) change.findViewById(R.id.tv_mobile_number)).getText().toString());
        EditText oldCode = (EditText) change.findViewById(R.id.et_original_mobile_verification_code);
        // The image code goes into the SMS code field; the wait below expects the server to hold
        // an SMS code for the old number and the field to be empty again.
        oldCode.setText(captcha());
        waitUntil(() -> server.smsCode("13800001006") != null && oldCode.length() == 0);
        // Picks a code that surely differs from the real one: 111111 if the server's code is
        // 000000, else 000000.
        oldCode.setText("000000".equals(server.smsCode("13800001006")) ? "111111" : "000000");
        change.findViewById(R.id.btn_verify_mobile).performClick();
        waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        oldCode.setText(server.smsCode("13800001006"));
        change.findViewById(R.id.btn_verify_mobile).performClick();
        // The new-number part appears only after the old number is verified with the right code.
        waitUntil(() -> change.findViewById(R.id.part_new_mobile).isShown());

        EditText newMobile = (EditText) change.findViewById(R.id.et_new_mobile);
        EditText newCode = (EditText) change.findViewById(R.id.et_new_mobile_verification_code);
        newMobile.setText("13800001016");
        // The same steps as for the old number, now for the new one.
        newCode.setText(captcha());
        waitUntil(() -> server.smsCode("13800001016") != null && newCode.length() == 0);
        newCode.setText(server.smsCode("13800001016"));
        change.findViewById(R.id.btn_change_mobile).performClick();
        waitUntil(change::isFinishing);
        // Checked both on the server and in the app's in-memory user info.
        assertTrue(profile().contains("\"mobile\":\"13800001016\""));
        assertEquals("13800001016", FaceLinkApplication.getInstance().getUserInfoModel().getBody().getMobile());
    }

    /** The text of the image code the screen shows now. */
    private static String captcha() throws Exception {
        // Polls until the server has issued an image code for this device, then reads it once
        // more.
        waitUntil(() -> server.captcha(DeviceUtils.getDeviceID()) != null);
        return server.captcha(DeviceUtils.getDeviceID());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {DeviceShadows.Lens.class})
    public void reVerifyFaceWithANewSelfieAfterOneWithoutAFace() throws Exception {
        frontCameraAndStorage();
        startSignedIn("13800001007", 7);
        // The face image URL before re-verifying, to compare with the one after.
        String before = FaceLinkApplication.getInstance().getUserInfoModel().getBody().getFirst_icon();
        ReAuthenticationActivity reAuth = open(settings(), R.id.tv_re_authentication, ReAuthenticationActivity.class);
        waitUntil(() -> reAuth.findViewById(R.id.tv_re_authentication) != null);
        reAuth.findViewById(R.id.tv_re_authentication).performClick();
        waitUntil(() -> reAuth.findViewById(R.id.surfaceView) != null);
        // A blank 320×320 RGB picture with no face in it is put before the camera.
        DeviceShadows.standBefore(new java.awt.image.BufferedImage(320, 320, java.awt.image.BufferedImage.TYPE_INT_RGB));
        SurfaceView surface = (SurfaceView) reAuth.findViewById(R.id.surfaceView);
        // The fake surface holder never reports a surface by itself, so each registered callback
        // is told here that the surface was created.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Cleared so the later wait passes only once it is set again after the failed photo.
        DeviceShadows.Lens.previewing = null;
        reAuth.findViewById(R.id.iv_take_photo).performClick();
        waitUntil(() -> "抱歉，小连没在照片上检测到您的FACE".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> DeviceShadows.Lens.previewing != null);
        // A face image for the second shot, which is expected to succeed and close the screen.
        DeviceShadows.standBefore(faceImage(9));
        reAuth.findViewById(R.id.iv_take_photo).performClick();
        waitUntil(reAuth::isFinishing);
        String after = FaceLinkApplication.getInstance().getUserInfoModel().getBody().getFirst_icon();
        // A new first icon must replace the old one both in the app and on the server.
        assertNotEquals(before, after);
        assertTrue(profile().contains("\"first_icon\":\"" + after + "\""));
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "PK new FaceLink".getBytes("UTF-8");
        // Published before start so the check at launch finds 1.3.0, newer than the V1.2.4 that
        // About shows.
        server.publishRelease("1.3.0", apk);
        start(signedIn("13800001010", 10));
        // The installer intent is the next activity the main screen starts, with no tap in
        // between.
        Intent install = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/facelink.apk"));
        // The downloaded file in the cache must equal the published bytes exactly.
        assertArrayEquals(apk, java.nio.file.Files.readAllBytes(new File(main.getCacheDir(), "apk/facelink.apk").toPath()));
        // The new-version fragment is still attached to the main screen after the hand-off.
        assertNotNull(main.getFragmentManager().findFragmentByTag(Const.NEW_VERSION));
    }
}
