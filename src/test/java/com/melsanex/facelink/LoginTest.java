package com.melsanex.facelink;

import android.Manifest;
import android.widget.EditText;


import com.melsanex.facelink.module.login.NewLoginActivity;
import com.melsanex.facelink.utils.DeviceUtils;
import com.melsanex.facelink.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    private NewLoginActivity login;

    @Before
    public void openLoginScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
    }


    private void click(int id) throws Exception {
        waitUntil(() -> login.findViewById(id) != null && login.findViewById(id).isShown());
        login.findViewById(id).performClick();
    }

    @Test
    public void phoneLoginWithCaptchaAndSmsCode() throws Exception {
        registerAccount("13800000011", 11);
        click(R.id.iv_login);
        click(R.id.tv_phone_login);
        click(R.id.tv_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        EditText phone = (EditText) login.findViewById(R.id.et_phone);
        EditText code = (EditText) login.findViewById(R.id.et_verification_code);
        phone.setText("13800000011");
        waitUntil(() -> server.captcha(DeviceUtils.getDeviceID()) != null);
        code.setText(server.captcha(DeviceUtils.getDeviceID()));
        waitUntil(() -> server.smsCode("13800000011") != null);
        waitUntil(() -> code.length() == 0);
        code.setText(server.smsCode("13800000011"));
        click(R.id.tv_login);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(SPUtil.getBoolean("IS_LOGIN", false));
        assertEquals(server.userIdByMobile("13800000011"), (long) SPUtil.getLong("USER_ID", 0L));
    }
}
