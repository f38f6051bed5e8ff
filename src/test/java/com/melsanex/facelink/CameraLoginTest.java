package com.melsanex.facelink;

import android.Manifest;
import android.hardware.Camera;
import android.app.DialogFragment;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.module.login.FirstRecommendFriendActivity;

import com.melsanex.facelink.module.login.NewLoginActivity;
import com.melsanex.facelink.utils.DeviceUtils;
import com.melsanex.facelink.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {DeviceShadows.Lens.class, DeviceShadows.FrameEncoder.class, DeviceShadows.FaceSeen.class})
public class CameraLoginTest extends AppTestSupport {

    private NewLoginActivity login;

    @Before
    public void openLoginScreen() {
        DeviceShadows.scene = null;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
    }


    private void click(int id) throws Exception {
        waitUntil(() -> login.findViewById(id) != null && login.findViewById(id).isShown());
        login.findViewById(id).performClick();
    }

    /** The camera page's surface comes up, and the camera shows the scene. */
    private Camera cameraBefore(int faceSeed) throws Exception {
        DeviceShadows.standBefore(faceImage(faceSeed));
        waitUntil(() -> login.findViewById(R.id.surfaceView) != null);
        SurfaceView surface = (SurfaceView) login.findViewById(R.id.surfaceView);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        waitUntil(() -> DeviceShadows.Lens.previewing != null);
        return DeviceShadows.Lens.previewing;
    }

    /** Preview frames of the scene until the screen reacts. */
    private void showFrames(Camera camera, Callable<Boolean> reacted) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = DeviceShadows.nv21(size.width, size.height);
        for (int i = 0; i < 100 && !reacted.call(); i++) {
            shadowOf(camera).invokePreviewCallback(frame);
            Thread.sleep(50);
            waitUntil(() -> true);
        }
    }

    @Test
    public void unknownFaceGetsServerMessageAndStaysOnCamera() throws Exception {
        click(R.id.iv_login);
        showFrames(cameraBefore(22), () -> login.getFragmentManager().findFragmentByTag("") != null);
        DialogFragment error = (DialogFragment) login.getFragmentManager().findFragmentByTag("");
        TextView message = (TextView) error.getDialog().findViewById(R.id.tv_error_message);
        assertEquals("未找到匹配的用户，请先注册或使用手机号登录", message.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void faceLoginFromPreviewFrames() throws Exception {
        registerAccount("13800000021", 21);
        click(R.id.iv_login);
        showFrames(cameraBefore(21), () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(server.userIdByMobile("13800000021"), (long) SPUtil.getLong("USER_ID", 0L));
    }

    @Test
    public void registerWithSelfiePhoneCaptchaAndSmsCode() throws Exception {
        click(R.id.tv_register);
        cameraBefore(31);
        click(R.id.iv_take_photo);
        waitUntil(() -> login.findViewById(R.id.tv_register) != null);
        EditText phone = (EditText) login.findViewById(R.id.et_phone);
        EditText code = (EditText) login.findViewById(R.id.et_verification_code);
        phone.setText("13800000031");
        waitUntil(() -> server.captcha(DeviceUtils.getDeviceID()) != null);
        code.setText(server.captcha(DeviceUtils.getDeviceID()));
        waitUntil(() -> server.smsCode("13800000031") != null && code.length() == 0);
        code.setText("000000".equals(server.smsCode("13800000031")) ? "111111" : "000000");
        click(R.id.tv_register);
        waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        code.setText(server.smsCode("13800000031"));
        click(R.id.tv_register);
        assertEquals(FirstRecommendFriendActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(FaceLinkApplication.isLogin());
        assertEquals(server.userIdByMobile("13800000031"), (long) SPUtil.getLong("USER_ID", 0L));
    }
}
