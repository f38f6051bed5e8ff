/*
 * Robolectric tests, with native graphics and shadowed camera and geocoder, that take pictures
 * through the app's camera and album screens, publish them, tag their faces and search photos by
 * face, then check what the server stored through the accounts' REST calls. Each test plants a
 * picture, either by putting a scene before the camera and pressing the shutter or by inserting a
 * JPEG into the media store. It then walks from screen to screen: open builds the next activity
 * from the intent the current one started, and answer carries a finished screen's result back to
 * its caller. The before method grants permissions and plants a GPS fix, which the Place shadow
 * turns into one fixed address. Failure paths check the toast, that the shutter is enabled again,
 * and that no screen is started.
 */
package com.melsanex.facelink;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.module.common.SearchFaceResultActivity;
import com.melsanex.facelink.module.common.SearchResultContentAdapter;
import com.melsanex.facelink.module.common.SelectPhotoActivity;
import com.melsanex.facelink.module.common.SelectPhotoCameraActivity;
import com.melsanex.facelink.module.detail.PhotoDetailActivity;
import com.melsanex.facelink.module.home.CameraVerifyActivity;
import com.melsanex.facelink.module.publish.BindActivity;
import com.melsanex.facelink.module.publish.EditTextActivity;
import com.melsanex.facelink.module.publish.PublishCameraActivity;
import com.melsanex.facelink.module.publish.PublishEditActivity;
import com.melsanex.facelink.module.publish.PublishResultActivity;
import com.melsanex.facelink.widget.PublishFaceLayout;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a photo and tagging its faces, and searching photos by face. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {DeviceShadows.Lens.class, PublishTest.Place.class})
public class PublishTest extends AppTestSupport {

    // The Robolectric application, used for the media store, the location service and building
    // intents.
    private final Context app = RuntimeEnvironment.getApplication();

    /** The device's geocoder: every fix lies in one district. */
    @Implements(Geocoder.class)
    public static class Place {
        /**
         * Reporting the geocoder as present lets code that checks Geocoder.isPresent go on to look
         * up an address.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and max and returns a single address whose only line is the
         * fixed district, which the tests later expect as the photo's location.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address place = new Address(Locale.CHINA);
            place.setAddressLine(0, "上海市黄浦区");
            return Collections.singletonList(place);
        }
    }

    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        frontCameraAndStorage();
        // A GPS fix stamped with the current time becomes the last known location; Place turns it
        // into the address.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** A photo saved to the gallery: the media store names its file, which then holds the JPEG. */
    private void savePhoto(BufferedImage image) throws Exception {
        // Photos saved without a folder go to Pictures/.
        savePhoto(image, "Pictures/");
    }

    private void savePhoto(BufferedImage image, String folder) throws Exception {
        savePhoto(jpeg(image), folder);
    }

    /** A JPEG photo in the gallery whose file holds these bytes. */
    private void savePhoto(byte[] content, String folder) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        // nanoTime/1000 grows with each call, so a later save carries a larger modified value than
        // an earlier one, even within the same second.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.nanoTime() / 1000);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserting the row makes the media store assign a file path, which is read back from the
        // DATA column of the new row.
        Cursor row = app.getContentResolver().query(app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        row.close();
        // The store names the file, but its folders may not exist yet, so they are made before the
        // bytes are written.
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), content);
    }

    /** Ticks the newest photo of the album grid. */
    private static void pickFirst(AbsListView grid) throws Exception {
        // Waits for the album to load, then clicks position 0 with a freshly built item view and
        // id 0.
        waitUntil(() -> grid.getAdapter().getCount() > 0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
    }


    private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        // Checks that from started the expected screen, then builds that screen from the very same
        // intent and runs it through setup, so the caller's extras reach it.
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen ends with a result, which goes back to the screen that asked for it. */
    private static void answer(Activity caller, Activity callee) {
        // The callee must already have finished; its result code and intent are then delivered
        // together with the caller's pending start-for-result request, which must exist.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    private static void press(View button) {
        // Sends a down and an up touch 50 ms apart at (1,1) instead of calling performClick, so
        // the button's touch handling runs.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The first view under root (itself included) that passes the test. */
    private static View find(View root, java.util.function.Predicate<View> test) {
        // Depth-first, with each parent tested before its children; the result is null when no
        // view passes.
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View withText(View root, String text) {
        // Matches the whole text exactly.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The last dialog shown, once it shows this text. */
    private static View dialogWith(String text) throws Exception {
        // The latest dialog is read again on every check, since the wanted one may not be shown
        // yet.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Someone stands before the camera and the user presses the shutter. */
    private static void shoot(Activity camera, BufferedImage scene) {
        DeviceShadows.standBefore(scene);
        // After the scene is placed, each surface callback gets surfaceCreated by hand, so the
        // screen's surface setup runs before the shutter is clicked.
        SurfaceView surface = camera.findViewById(R.id.surfaceView);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        camera.findViewById(R.id.iv_take_photo).performClick();
    }

    private static RequestBody json(String text) {
        return RequestBody.create(MediaType.parse("application/json"), text);
    }

    private static JsonElement body(String answer) {
        // Every REST answer is expected to carry its payload under body.
        return new JsonParser().parse(answer).getAsJsonObject().get("body");
    }

    /** The faces of that account's newest photo, as the server keeps them. */
    private static JsonArray faces(Account owner) throws Exception {
        // Index 0 of page 1 of the account's own photos is taken as the newest; its face_list
        // keeps the server's order, which the binding tests compare face by face.
        long photo = body(owner.call("GET", "/rest/photo/my/1", null)).getAsJsonArray().get(0).getAsJsonObject().get("photo_id").getAsLong();
        return body(owner.call("GET", "/rest/photo/facelist/1/" + photo, null)).getAsJsonObject().getAsJsonArray("face_list");
    }

    /** From the publish screen's album to the edit screen. */
    private PublishEditActivity editAlbumPhoto(BufferedImage photo) throws Exception {
        // Saves the photo, opens the publish camera, ticks the photo in the album grid and goes on
        // to the edit screen.
        savePhoto(photo);
        PublishCameraActivity camera = Robolectric.buildActivity(PublishCameraActivity.class).setup().get();
        pickFirst(camera.findViewById(R.id.gridview));
        camera.findViewById(R.id.tv_next).performClick();
        return open(camera, PublishEditActivity.class);
    }

    @Test
    public void publishCameraShotFromTheMainScreenWithDescriptionAndPlaceAndFindItInTheMeTab() throws Exception {
        Account account = signedIn("13800000701", 100);
        // An earlier photo, so the Me tab later holds two.
        account.publish(102);
        account.useInApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_publish).performClick();
        PublishCameraActivity camera = open(main, PublishCameraActivity.class);
        // The shot waits for a location, so the place is attached to the photo.
        waitUntil(() -> ReflectionHelpers.getField(camera, "currentLocation") != null);
        shoot(camera, faceImage(101));
        PublishEditActivity edit = open(camera, PublishEditActivity.class);

        edit.findViewById(R.id.tv_description).performClick();
        EditTextActivity typing = open(edit, EditTextActivity.class);
        ((EditText) typing.findViewById(R.id.edit_text)).setText("春游");
        typing.findViewById(R.id.tv_confirm).performClick();
        answer(edit, typing);
        // Send is pressed twice; the last assertions check that the second press raises no
        // already-published toast and starts no second screen.
        press(edit.findViewById(R.id.iv_send));
        press(edit.findViewById(R.id.iv_send));
        PublishResultActivity result = open(edit, PublishResultActivity.class);
        RecyclerView found = result.findViewById(R.id.rv_contains);
        // The result screen lists one entry, and tapping it opens that photo's detail.
        waitUntil(() -> found.getChildCount() == 1);
        found.getChildAt(0).performClick();
        Intent detail = nextStarted(result);
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The newest recommended photo must be the one just published, with the typed description
        // and the geocoded address.
        JsonObject photo = body(account.call("GET", "/rest/photo/recommendphoto/1/1", null)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(photo.get("photo_id").getAsLong(), ((List<?>) detail.getSerializableExtra("photoIDs")).get(0));
        assertEquals("春游", photo.get("content").getAsString());
        assertEquals("上海市黄浦区", photo.get("location").getAsString());

        result.findViewById(R.id.iv_finish).performClick();
        main.findViewById(R.id.tv_tab_me).performClick();
        // An array cell lets the lambda hand the page's view out.
        View[] mine = new View[1];
        waitUntil(() -> {
            // Tag 3 is the Me tab's fragment; its first pager page is found by the tag
            // FragmentPagerAdapter gives it, built from the pager id and position 0.
            android.app.Fragment page = main.getFragmentManager().findFragmentByTag("3").getChildFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
            return page != null && (mine[0] = page.getView()) != null;
        });
        RecyclerView grid = mine[0].findViewById(R.id.recyclerview);
        // Pull to refresh, then expect both photos: the one published at the start and the new
        // one.
        HomeDetailTest.drag(mine[0].findViewById(R.id.refreshLayout), 600);
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        assertFalse(ShadowToast.showedToast("该照片已经发布过了"));
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void bindFacesToSimilarUserAndFriend() throws Exception {
        Account me = signedIn("13800000801", 102);
        Account friend = signedIn("13800000802", 103);
        // This account has seed 105, the first face in the group photo, so it can be offered as a
        // similar user; the second face, seed 106, is bound to the friend.
        registerAccount("13800000803", 105);
        long friendId = server.userIdByMobile("13800000802");
        // A friend request, whose returned friend_id the friend accepts with status 1.
        String request = me.call("POST", "/rest/photo/friend", json("{\"user_id\":" + friendId + "}"));
        friend.call("POST", "/rest/photo/passfriend", json("{\"status\":1,\"friend_id\":"
                + body(request).getAsJsonObject().get("friend_id") + "}"));
        me.useInApp();
        PublishEditActivity edit = editAlbumPhoto(groupImage(105, 106));
        PublishFaceLayout faces = edit.findViewById(R.id.face_container);

        // The names to pick for the first and second face, in that order.
        String[] chosen = {"用户0803", "用户0802"};
        for (int face = 0; face < 2; face++) {
            // In this two-face layout the face tags sit at children 2 and 3.
            faces.getChildAt(2 + face).performClick();
            BindActivity bind = open(edit, BindActivity.class);
            RecyclerView people = bind.findViewById(R.id.recyclerview);
            waitUntil(() -> people.getChildCount() > 0);
            View row = null;
            // The last row whose name matches is kept.
            for (int i = 0; i < people.getChildCount(); i++) {
                TextView name = people.getChildAt(i).findViewById(R.id.tv_name);
                if (name.getText().toString().equals(chosen[face])) {
                    row = people.getChildAt(i);
                }
            }
            row.performClick();
            bind.findViewById(R.id.tv_complete).performClick();
            answer(edit, bind);
            // The tag shows the chosen name once the bind result has been delivered.
            assertEquals(chosen[face], ((TextView) faces.getChildAt(2 + face).findViewById(R.id.tv_name)).getText().toString());
        }
        press(edit.findViewById(R.id.iv_send));
        open(edit, PublishResultActivity.class);

        // The server's faces come in the same order as the tags.
        JsonArray bound = faces(me);
        assertEquals(server.userIdByMobile("13800000803"), bound.get(0).getAsJsonObject().get("user_id").getAsLong());
        assertEquals(friendId, bound.get(1).getAsJsonObject().get("user_id").getAsLong());
    }

    @Test
    public void searchPhotosByFaceFromAlbumPicture() throws Exception {
        // One account publishes faces 109 and 111; a different account saves a picture of face 109
        // and expects one photo back.
        signedIn("13800000901", 108).publish(109, 111);
        signedIn("13800000902", 112).useInApp();
        savePhoto(faceImage(109));
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class,
                SelectPhotoActivity.buildIntent(app, SelectPhotoActivity.INTENT_SEARCH_FACE)).setup().get();
        pickFirst(select.findViewById(R.id.gv_content));
        select.findViewById(R.id.tv_next).performClick();
        SearchFaceResultActivity result = open(select, SearchFaceResultActivity.class);
        RecyclerView photos = result.findViewById(R.id.rv_content);
        waitUntil(() -> photos.getChildCount() == 1);
        photos.getChildAt(0).performClick();
        Intent detail = nextStarted(result);
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, ((List<?>) detail.getSerializableExtra("photoIDs")).size());
    }

    @Test
    public void browseAllPhotosOfAKnownFaceAlsoAfterPullToRefresh() throws Exception {
        Account first = signedIn("13800000951", 113);
        first.publish(114, 115);
        signedIn("13800000952", 117).publish(114);
        first.useInApp();
        // The first face of the first account's newest photo; face 114 is in all its photos and in
        // the other account's.
        JsonObject face = faces(first).get(0).getAsJsonObject();
        SearchFaceResultActivity result = Robolectric.buildActivity(SearchFaceResultActivity.class,
                SearchFaceResultActivity.buildIntent(app, face.get("face_id").getAsLong(), face.get("source_pic").getAsString())).setup().get();
        RecyclerView photos = result.findViewById(R.id.rv_content);
        // Two photos with face 114 at first; a third is published and appears only after pull to
        // refresh.
        waitUntil(() -> photos.getChildCount() == 2);
        first.publish(114);
        HomeDetailTest.drag(result.findViewById(R.id.refreshLayout), 600);
        waitUntil(() -> photos.getChildCount() == 3);
        // Position 2 is tapped through its view holder; the detail receives all three ids, the
        // tapped position, and at that position the adapter's photo id.
        photos.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = nextStarted(result);
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        List<?> ids = (List<?>) detail.getSerializableExtra("photoIDs");
        assertEquals(3, ids.size());
        assertEquals(2, detail.getIntExtra("position", -1));
        assertEquals(((SearchResultContentAdapter) photos.getAdapter()).getItem(2).getPhoto_id(), ids.get(2));
    }

    @Test
    public void pictureWithoutFaceIsTurnedBack() throws Exception {
        signedIn("13800001181", 118).useInApp();
        // A plain black picture with no face.
        BufferedImage wall = new BufferedImage(320, 320, BufferedImage.TYPE_INT_RGB);
        PublishCameraActivity camera = Robolectric.buildActivity(PublishCameraActivity.class).setup().get();
        shoot(camera, wall);
        // The camera screen turns it away with a toast, enables the shutter again and starts
        // nothing.
        waitUntil(() -> "未在照片中检测到FACE...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(camera.findViewById(R.id.iv_take_photo).isEnabled());
        assertNull(shadowOf(camera).getNextStartedActivity());

        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class,
                SelectPhotoActivity.buildIntent(app, SelectPhotoActivity.INTENT_SEARCH_FACE)).setup().get();
        select.findViewById(R.id.tv_next).performClick();
        waitUntil(() -> true);
        select.findViewById(R.id.fl_camera).performClick();
        SelectPhotoCameraActivity searchCamera = open(select, SelectPhotoCameraActivity.class);
        shoot(searchCamera, wall);
        // The search camera turns a faceless shot away with its own toast.
        waitUntil(() -> "照片上好像没有FACE呢".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(searchCamera.findViewById(R.id.iv_take_photo).isEnabled());
        assertNull(shadowOf(searchCamera).getNextStartedActivity());
    }

    @Test
    public void tooWideShotIsTurnedBackAndTheUserCanShootAgain() throws Exception {
        signedIn("13800001371", 137).useInApp();
        PublishCameraActivity camera = Robolectric.buildActivity(PublishCameraActivity.class).setup().get();
        DeviceShadows.standBefore(faceImage(138));
        SurfaceView surface = camera.findViewById(R.id.surfaceView);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // This camera's picture is a 1000x400 panorama once turned upright.
        DeviceShadows.Lens.previewing.getParameters().setPictureSize(400, 1000);
        // After the refusal the shutter is enabled and the preview keeps running, so a second
        // press with the same scene is expected to reach the edit screen.
        View shutter = camera.findViewById(R.id.iv_take_photo);
        shutter.performClick();
        waitUntil(() -> "不支持的宽高比，请换一张照片".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shutter.isEnabled());
        assertTrue(shadowOf(DeviceShadows.Lens.previewing).isPreviewing());
        shutter.performClick();
        open(camera, PublishEditActivity.class);
    }

    @Test
    public void damagedAlbumPhotoIsTurnedBackAndTheUploadSpinnerCloses() throws Exception {
        // 200 KB that no decoder reads as a picture.
        savePhoto(new byte[200 * 1024], "Pictures/");
        PublishCameraActivity camera = Robolectric.buildActivity(PublishCameraActivity.class).setup().get();
        pickFirst(camera.findViewById(R.id.gridview));
        camera.findViewById(R.id.tv_next).performClick();
        // Compressing the unreadable file fails with a toast; the upload dialog, found by its
        // text, must already be closed and no screen started.
        waitUntil(() -> "压缩照片失败".equals(ShadowToast.getTextOfLatestToast()));
        dialogWith("上传中");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void albumShowsAllPicturesThenEachFolder() throws Exception {
        // Three photos in two folders: one in DCIM/Camera and two in Pictures.
        savePhoto(faceImage(132), "DCIM/Camera/");
        savePhoto(faceImage(133), "Pictures/");
        savePhoto(faceImage(135), "Pictures/");
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class,
                SelectPhotoActivity.buildIntent(app, SelectPhotoActivity.INTENT_SEARCH_FACE)).setup().get();
        AbsListView grid = select.findViewById(R.id.gv_content);
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        select.findViewById(R.id.ll_album).performClick();
        // The folder chooser opens as a popup window, and its rows are built straight from its
        // adapter.
        AbsListView folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        String[] shown = new String[folders.getAdapter().getCount()];
        for (int i = 0; i < shown.length; i++) {
            View row = folders.getAdapter().getView(i, null, folders);
            shown[i] = ((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_count)).getText();
        }
        assertEquals("[所有图片 3张, Pictures 2张, Camera 1张]", java.util.Arrays.toString(shown));
        // Position 2 is Camera, which narrows the grid to its one photo and sets the album label.
        folders.performItemClick(null, 2, 2);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Camera", ((TextView) select.findViewById(R.id.tv_album)).getText().toString());
    }

    @Test
    public void bindByTypedNameAnonymouslyOrSearchedUser() throws Exception {
        Account me = signedIn("13800001201", 120);
        // The account later found by searching for the last four digits of its mobile.
        registerAccount("13800001121", 121);
        me.useInApp();
        PublishEditActivity edit = editAlbumPhoto(groupImage(123, 124, 126));
        PublishFaceLayout faces = edit.findViewById(R.id.face_container);
        for (int face = 0; face < 3; face++) {
            // With three faces the tags start at child 3.
            faces.getChildAt(3 + face).performClick();
            BindActivity bind = open(edit, BindActivity.class);
            // Face 0 gets a typed name, face 1 is made anonymous and face 2 is bound to a searched
            // user.
            if (face == 0) {
                bind.findViewById(R.id.tv_name).performClick();
                View typing = dialogWith("确定");
                ((EditText) find(typing, v -> v instanceof EditText)).setText("小明");
                withText(typing, "确定").performClick();
            } else if (face == 1) {
                bind.findViewById(R.id.cb_anonymity).performClick();
            } else {
                bind.findViewById(R.id.fl_search).performClick();
                waitUntil(() -> true);
                // The search dialog fragment is found under the empty tag.
                View search = ((DialogFragment) bind.getSupportFragmentManager().findFragmentByTag("")).getDialog().getWindow().getDecorView();
                ((EditText) search.findViewById(R.id.et_search)).setText("1121");
                search.findViewById(R.id.tv_search).performClick();
                AbsListView found = search.findViewById(R.id.listview);
                pickFirst(found);
            }
            bind.findViewById(R.id.tv_complete).performClick();
            answer(edit, bind);
        }
        assertEquals("匿名用户", ((TextView) faces.getChildAt(4).findViewById(R.id.tv_name)).getText().toString());
        press(edit.findViewById(R.id.iv_send));
        open(edit, PublishResultActivity.class);

        JsonArray bound = faces(me);
        // A typed name is stored with user_id 0, the anonymous face with anonymity 1, and the
        // searched face with that account's id.
        assertEquals("小明", bound.get(0).getAsJsonObject().get("user_name").getAsString());
        assertEquals(0, bound.get(0).getAsJsonObject().get("user_id").getAsLong());
        assertEquals(1, bound.get(1).getAsJsonObject().get("anonymity").getAsInt());
        assertEquals(server.userIdByMobile("13800001121"), bound.get(2).getAsJsonObject().get("user_id").getAsLong());
    }

    @Test
    public void interactivePhotoWithoutPlaceIsLockedForOthers() throws Exception {
        Account me = signedIn("13800001271", 127);
        me.useInApp();
        PublishEditActivity edit = editAlbumPhoto(faceImage(129));
        // Waits for the geocoded address to fill the location field, so the choice below replaces
        // a real address.
        waitUntil(() -> !((TextView) edit.findViewById(R.id.tv_location)).getText().toString().isEmpty());
        // The range is set to the interactive-photo option and the location to the no-address
        // option.
        edit.findViewById(R.id.tv_range).performClick();
        withText(dialogWith("互动照片"), "互动照片").performClick();
        edit.findViewById(R.id.tv_location).performClick();
        withText(dialogWith("不使用地址信息"), "不使用地址信息").performClick();
        press(edit.findViewById(R.id.iv_send));
        open(edit, PublishResultActivity.class);

        JsonObject face = faces(me).get(0).getAsJsonObject();
        signedIn("13800001301", 130).useInApp();
        // Another account opens the face search with its key and token set to empty strings.
        FaceLinkApplication.getInstance().setUserKey("");
        FaceLinkApplication.getInstance().setUserToken("");
        SearchFaceResultActivity result = Robolectric.buildActivity(SearchFaceResultActivity.class,
                SearchFaceResultActivity.buildIntent(app, face.get("face_id").getAsLong(), face.get("source_pic").getAsString())).setup().get();
        RecyclerView photos = result.findViewById(R.id.rv_content);
        waitUntil(() -> photos.getChildCount() == 1);
        photos.getChildAt(0).performClick();
        // Tapping the interactive photo sends this viewer to CameraVerifyActivity instead of the
        // detail screen.
        assertEquals(CameraVerifyActivity.class.getName(), nextStarted(result).getComponent().getClassName());
        // The server keeps type 1 with empty location and description.
        JsonObject photo = body(me.call("GET", "/rest/photo/my/1", null)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(1, photo.get("type").getAsInt());
        assertEquals("", photo.get("location").getAsString());
        assertEquals("", photo.get("content").getAsString());
    }
}
