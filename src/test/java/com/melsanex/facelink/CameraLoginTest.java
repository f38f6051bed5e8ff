package com.melsanex.facelink;

import android.content.Intent;
import android.hardware.Camera;
import android.app.DialogFragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.module.login.FirstRecommendFriendActivity;

import com.melsanex.facelink.module.login.NewLoginActivity;
import com.melsanex.facelink.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {DeviceShadows.Lens.class, DeviceShadows.FrameEncoder.class, DeviceShadows.FaceSeen.class})
public class CameraLoginTest extends AppTestSupport {

    // Reassigned by tests that build their own screen or recreate it.
    private NewLoginActivity login;

    @Before
    public void openLoginScreen() {
        // scene is static and would otherwise carry over from the previous test; while it is null
        // the face detector shadow reports no face.
        DeviceShadows.scene = null;
        frontCameraAndStorage();
        login = loginScreenWithItsPermissions();
    }


    private void click(int id) throws Exception {
        clickWhenShown(login, id);
    }

    /** The camera page's surface comes up, and the camera shows the scene. */
    private Camera cameraBefore(int faceSeed) throws Exception {
        // The scene is set before the surface comes up, so the first preview frames already
        // contain the face.
        DeviceShadows.standBefore(faceImage(faceSeed));
        waitUntil(() -> login.findViewById(R.id.surfaceView) != null);
        SurfaceView surface = (SurfaceView) login.findViewById(R.id.surfaceView);
        // Robolectric's fake surface holder never calls surfaceCreated itself, so the test calls
        // each registered callback; that is where the camera page opens the camera and starts the
        // preview.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // The Lens shadow records the camera in previewing when startPreview runs.
        waitUntil(() -> DeviceShadows.Lens.previewing != null);
        return DeviceShadows.Lens.previewing;
    }

    /** Preview frames of the scene until the screen reacts. */
    private void showFrames(Camera camera, Callable<Boolean> reacted) throws Exception {
        // One frame is built at the preview size the app chose, then reused for every callback.
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = DeviceShadows.nv21(size.width, size.height);
        // At most 100 frames about 50 ms apart; the loop stops as soon as the screen reacts and
        // does not fail by itself, so the caller's next assertion catches a screen that never
        // reacts.
        for (int i = 0; i < 100 && !reacted.call(); i++) {
            shadowOf(camera).invokePreviewCallback(frame);
            Thread.sleep(50);
            // A condition that is already true makes waitUntil run the main looper for one 50 ms
            // step and return.
            waitUntil(() -> true);
        }
    }

    @Test
    public void unknownFaceGetsServerMessageAndStaysOnCamera() throws Exception {
        click(R.id.iv_login);
        // No account was registered with seed 22, so the server finds no match and the screen
        // shows its error dialog fragment.
        showFrames(cameraBefore(22), () -> login.getFragmentManager().findFragmentByTag("") != null);
        DialogFragment error = (DialogFragment) login.getFragmentManager().findFragmentByTag("");
        TextView message = (TextView) error.getDialog().findViewById(R.id.tv_error_message);
        assertEquals("未找到匹配的用户，请先注册或使用手机号登录", message.getText().toString());
        // No next activity was started, so the user stays on the camera page.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rotatingWithTheFaceLoginErrorOpenClosesItWithoutACrash() throws Exception {
        // The test builds its own controller because recreate() needs it; this replaces the screen
        // opened in @Before.
        ActivityController<NewLoginActivity> screen = Robolectric.buildActivity(NewLoginActivity.class).setup();
        login = screen.get();
        click(R.id.iv_login);
        showFrames(cameraBefore(24), () -> login.getFragmentManager().findFragmentByTag("") != null);
        // Recreating while the error dialog is open must neither crash nor bring the dialog back,
        // and the camera surface must show again.
        login = screen.recreate().get();
        waitUntil(() -> true);
        assertNull(login.getFragmentManager().findFragmentByTag(""));
        waitUntil(() -> login.findViewById(R.id.surfaceView) != null && login.findViewById(R.id.surfaceView).isShown());
    }

    @Test
    public void faceLoginFromPreviewFrames() throws Exception {
        // The account and the camera scene both use seed 21, so they show the same face;
        // peekNextStartedActivity leaves the intent in place for nextStarted to take.
        registerAccount("13800000021", 21);
        click(R.id.iv_login);
        showFrames(cameraBefore(21), () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(server.userIdByMobile("13800000021"), (long) SPUtil.getLong("USER_ID", 0L));
        pushIdReachesServerFrom(main);
    }

    @Test
    public void facePageOpensWhereTheDecimalSeparatorIsAComma() throws Exception {
        Locale before = Locale.getDefault();
        // German formatting uses a comma as the decimal separator; the finally block restores the
        // JVM-wide default so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            click(R.id.iv_login);
            waitUntil(() -> login.findViewById(R.id.progress) != null);
            // The face page's progress view being shown means the page opened under that locale.
            assertTrue(login.findViewById(R.id.progress).isShown());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void registerWithSelfiePhoneCaptchaAndSmsCodeAndAgainInTheSameRun() throws Exception {
        // Two registrations in one run; each pass calls reset() on the application and opens a new
        // login screen.
        for (String mobile : new String[]{"13800000031", "13800000032"}) {
            FaceLinkApplication.getInstance().reset();
            login = loginScreenWithItsPermissions();
            click(R.id.tv_register);
            // The last two digits pick the face seed, 31 and then 32, so the two passes register
            // two different faces.
            cameraBefore(Integer.parseInt(mobile.substring(9)));
            click(R.id.iv_take_photo);
            waitUntil(() -> login.findViewById(R.id.tv_register) != null);
            EditText code = typeMobileAndCaptcha(login, mobile);
            // The code entered always differs from the server's: 111111 if the server sent 000000,
            // otherwise 000000.
            code.setText("000000".equals(server.smsCode(mobile)) ? "111111" : "000000");
            click(R.id.tv_register);
            // Waits for the toast that the server rejected the SMS code, then retries with the
            // right code.
            waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
            code.setText(server.smsCode(mobile));
            click(R.id.tv_register);
            Intent next = nextStarted(login);
            // A new registration leads to the friend recommendation screen, already signed in as
            // the server's new user.
            assertEquals(FirstRecommendFriendActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(FaceLinkApplication.isLogin());
            assertEquals(server.userIdByMobile(mobile), (long) SPUtil.getLong("USER_ID", 0L));
            pushIdReachesServerFrom(next);
        }
    }
}
