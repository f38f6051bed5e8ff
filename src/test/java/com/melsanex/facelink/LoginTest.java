/*
 * Logs in by mobile, image captcha and SMS code against the test server. It checks the toast for
 * an empty mobile, then a rejected code that leaves the form usable, then a good code that starts
 * the main screen, stores the login in SPUtil and sends a push id.
 */
package com.melsanex.facelink;

import android.content.Intent;
import android.widget.EditText;


import com.melsanex.facelink.module.login.NewLoginActivity;
import com.melsanex.facelink.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    private NewLoginActivity login;

    @Before
    public void openLoginScreen() {
        // Each test gets a new login screen.
        login = loginScreenWithItsPermissions();
    }


    private void click(int id) throws Exception {
        clickWhenShown(login, id);
    }

    @Test
    public void phoneLoginWithCaptchaAndSmsCode() throws Exception {
        // The account exists on the server before the screen tries to log in with it.
        registerAccount("13800000011", 11);
        click(R.id.iv_login);
        click(R.id.tv_phone_login);
        click(R.id.tv_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        EditText code = typeMobileAndCaptcha(login, "13800000011");
        // Chooses a code that cannot match the server's: 111111 if the server sent 000000,
        // otherwise 000000.
        code.setText("000000".equals(server.smsCode("13800000011")) ? "111111" : "000000");
        click(R.id.tv_login);
        waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a rejection, the progress bar is hidden and the login button is shown again, so
        // the user can retry.
        assertFalse(login.findViewById(R.id.progressBar).isShown());
        assertTrue(login.findViewById(R.id.tv_login).isShown());

        code.setText(server.smsCode("13800000011"));
        click(R.id.tv_login);
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(SPUtil.getBoolean("IS_LOGIN", false));
        assertEquals(server.userIdByMobile("13800000011"), (long) SPUtil.getLong("USER_ID", 0L));
        pushIdReachesServerFrom(main);
    }
}
