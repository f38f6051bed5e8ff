/*
 * Robolectric tests of how the app starts, run against the stub server that AppTestSupport starts.
 * Each test builds the splash or login screen, drives it, and reads the activity it starts next
 * through nextStarted, then builds that activity from the intent to check what it shows.
 * Stored-login state is written to SPUtil, by signedIn(...).useInApp() or by direct puts, before
 * the splash is built, because the splash reads it as soon as it starts.
 */
package com.melsanex.facelink;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.module.SplashActivity;
import com.melsanex.facelink.module.common.ProtocolActivity;
import com.melsanex.facelink.module.login.NewLoginActivity;
import com.melsanex.facelink.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestSupport {


    @Test
    public void freshInstallShowsLoginScreenWithItsThreeWaysIn() throws Exception {
        // With nothing stored, the splash has no login to try, so it is expected to send the user
        // to the login screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent login = nextStarted(splash);
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());

        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class, login).setup().get();
        // waitUntil runs the main looper, so views added by posted work are in place before the
        // checks.
        waitUntil(() -> activity.findViewById(R.id.tv_skip) != null);
        assertTrue(activity.findViewById(R.id.tv_register).isShown());
        assertTrue(activity.findViewById(R.id.iv_login).isShown());
        activity.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The login screen finishes itself after Skip, so Back from the main screen does not
        // return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedLoginAutoLogsInToMainScreenWithFourTabs() throws Exception {
        // This must run before the splash is built, so that its auto-login finds a session and a
        // picture the server accepts.
        signedIn("13800000001", 1).useInApp();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The stored user id must equal the id the server gave this mobile, which shows the
        // auto-login saved the server's answer.
        assertEquals(server.userIdByMobile("13800000001"), (long) SPUtil.getLong("USER_ID", 0L));
        assertEquals("13800000001", FaceLinkApplication.getInstance().getUserInfoModel().getBody().getMobile());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        for (int id : new int[]{R.id.tv_tab_home, R.id.tv_tab_focus, R.id.tv_tab_message, R.id.tv_tab_me}) {
            assertTrue(controller.get().findViewById(id).isShown());
        }

        // recreated (a configuration change), the screen takes back its four tabs and shows one
        ViewGroup tabs = (ViewGroup) controller.recreate().get().findViewById(R.id.fl_content);
        // Exactly four children after recreation means the tab pages are not added a second time,
        // and exactly one of them is visible.
        assertEquals(4, tabs.getChildCount());
        int shown = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            shown += tabs.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void refusedAutoLoginLandsOnLoginScreen() throws Exception {
        // Only the login flag and a picture are stored, with no session cookies; the splash's
        // auto-login is expected to be refused, fall back to the login screen and leave isLogin
        // false.
        SPUtil.putString("AUTO_LOGIN_PIC", "img/nobody.jpg");
        SPUtil.putBoolean("IS_LOGIN", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(NewLoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertFalse(FaceLinkApplication.isLogin());
    }

    @Test
    public void agreementOpensFromRegisterFormAndClosesWithBack() throws Exception {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // Seed 2 gives a face photo file, and toRegisterVerifyPage opens the register form with it
        // directly, without going through the camera.
        File selfie = facePhotoFile(2);
        login.toRegisterVerifyPage(selfie.getPath(), 1L);
        // The agreement link exists only once the register form has been shown.
        waitUntil(() -> login.findViewById(R.id.tv_protocol) != null);
        login.findViewById(R.id.tv_protocol).performClick();
        Intent protocol = nextStarted(login);
        assertEquals(ProtocolActivity.class.getName(), protocol.getComponent().getClassName());

        ProtocolActivity agreement = Robolectric.buildActivity(ProtocolActivity.class, protocol).setup().get();
        View back = agreement.findViewById(R.id.iv_back);
        back.performClick();
        // Back on the agreement screen finishes it and returns the user to the register form.
        assertTrue(agreement.isFinishing());
    }
}
