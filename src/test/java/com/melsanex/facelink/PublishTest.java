package com.melsanex.facelink;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.support.v7.widget.RecyclerView;

import com.melsanex.facelink.module.detail.PhotoDetailActivity;
import com.melsanex.facelink.module.publish.EditTextActivity;
import com.melsanex.facelink.module.publish.PublishCameraActivity;
import com.melsanex.facelink.module.publish.PublishEditActivity;
import com.melsanex.facelink.module.publish.PublishResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboCursor;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PublishTest.Place.class)
public class PublishTest extends AppTestSupport {

    /** The device's geocoder: every fix is in one district. */
    @Implements(Geocoder.class)
    public static class Place {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address place = new Address(Locale.CHINA);
            place.setAddressLine(0, "上海市黄浦区");
            return Collections.singletonList(place);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** A photo saved to the device's gallery through the media store. */
    private void savePhoto(java.awt.image.BufferedImage image) throws Exception {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        android.net.Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        android.database.Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        c.moveToFirst();
        File file = new File(c.getString(0));
        c.close();
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), jpeg(image));
    }

    private static Intent nextStarted(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void publishAlbumPhotoWithDescriptionAndPlace() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Account account = signedIn("13800000701", 70);
        account.useInApp();
        long me = server.userIdByMobile("13800000701");
        savePhoto(groupImage(71, 72));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        PublishCameraActivity camera = Robolectric.buildActivity(PublishCameraActivity.class).setup().get();
        GridView grid = (GridView) camera.findViewById(R.id.gridview);
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        waitUntil(() -> true);
        camera.findViewById(R.id.tv_next).performClick();
        Intent editIntent = nextStarted(camera);
        assertEquals(PublishEditActivity.class.getName(), editIntent.getComponent().getClassName());

        PublishEditActivity edit = Robolectric.buildActivity(PublishEditActivity.class, editIntent).setup().get();
        edit.findViewById(R.id.tv_description).performClick();
        Intent text = nextStarted(edit);
        EditTextActivity typing = Robolectric.buildActivity(EditTextActivity.class, text).setup().get();
        ((EditText) typing.findViewById(R.id.edit_text)).setText("春游");
        typing.findViewById(R.id.tv_confirm).performClick();
        shadowOf(edit).receiveResult(text, shadowOf(typing).getResultCode(), shadowOf(typing).getResultIntent());
        tap(edit.findViewById(R.id.iv_send));
        Intent resultIntent = nextStarted(edit);
        assertEquals(PublishResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        assertEquals(1, server.photoCount(me));

        PublishResultActivity result = Robolectric.buildActivity(PublishResultActivity.class, resultIntent).setup().get();
        RecyclerView found = (RecyclerView) result.findViewById(R.id.rv_contains);
        waitUntil(() -> found.getChildCount() == 1);
        found.getChildAt(0).performClick();
        Intent detail = nextStarted(result);
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        String feed = account.call("GET", "/rest/photo/recommendphoto/1/1", null);
        assertTrue(feed, feed.contains("\"photo_id\":" + ((java.util.List<?>) detail.getSerializableExtra("photoIDs")).get(0)));
        assertTrue(feed, feed.contains("\"content\":\"春游\"") && feed.contains("\"location\":\"上海市黄浦区\""));
    }
}
