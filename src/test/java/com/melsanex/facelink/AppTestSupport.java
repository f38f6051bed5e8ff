package com.melsanex.facelink;

import android.os.Looper;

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

    /** Runs the main looper until the condition holds, while the app's io threads work. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    /** A JPEG photo with one face (a skin-toned blob) whose features depend on the seed. */
    protected static byte[] facePhoto(int seed) throws IOException {
        BufferedImage image = new BufferedImage(320, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(40, 90, 160));
        g.fillRect(0, 0, 320, 320);
        g.setColor(new Color(225, 170, 130));
        g.fillRect(80, 60, 160, 200);
        g.setColor(new Color(60, 40, 30));
        g.fillRect(100 + seed * 13 % 60, 100, 30, 20 + seed % 30);
        g.fillRect(190 - seed * 7 % 50, 190, 40 + seed % 20, 15);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    protected static File facePhotoFile(int seed) throws IOException {
        File file = File.createTempFile("face", ".jpg");
        java.nio.file.Files.write(file.toPath(), facePhoto(seed));
        return file;
    }

    /** Registers an account on the server as the app does; returns its auto-login picture. */
    protected static String registerAccount(String mobile, int faceSeed) throws IOException {
        String token = UUID.randomUUID().toString().replace("-", "");
        call("GET", "/verifycode?token=" + token, null);
        call("POST", "/rest/message/" + mobile + "/1/" + token + "/" + server.captcha(token), null);
        RequestBody photo = RequestBody.create(MediaType.parse("image/jpeg"), facePhoto(faceSeed));
        String upload = call("POST", "/upload?uploadType=img", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("files0_name", "me.jpg", photo).build());
        String icon = upload.replaceAll("(?s).*\"url\":\"([^\"]+)\".*", "$1");
        String register = call("POST", "/rest/register", RequestBody.create(MediaType.parse("application/json"),
                "{\"mobile\":\"" + mobile + "\",\"icon\":\"" + icon + "\",\"valid_code\":\"" + server.smsCode(mobile)
                        + "\",\"user_token\":\"" + token + "\"}"));
        return register.replaceAll("(?s).*\"body\":\"([^\"]+)\".*", "$1");
    }

    private static String call(String method, String path, RequestBody body) throws IOException {
        if (body == null && method.equals("POST")) {
            body = RequestBody.create(null, new byte[0]);
        }
        Request request = new Request.Builder().url(Url.BASE_URL + path).method(method, body).build();
        return http.newCall(request).execute().body().string();
    }
}
