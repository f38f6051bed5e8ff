/*
 * Tests face actions in the app against the test server, each starting from the screen where a
 * user would. Helpers publish photos and read server state through REST calls made as an Account.
 * Other helpers drive screens in Robolectric: they open activities, tap views, wait on toasts and
 * popups, and hand results back between activities. The activities are built separately, so each
 * test passes the started Intent on and delivers results itself. Assertions then check both what
 * the screen shows and what the server stored.
 */
package com.melsanex.facelink;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melsanex.facelink.model.response.PhotoDetailModel;
import com.melsanex.facelink.module.detail.EditPhotoActivity;
import com.melsanex.facelink.module.detail.FollowListActivity;
import com.melsanex.facelink.module.detail.HudongPhotoActivity;
import com.melsanex.facelink.module.detail.PhotoDetailActivity;
import com.melsanex.facelink.module.detail.PhotoDetailFragment;
import com.melsanex.facelink.module.home.CameraVerifyActivity;
import com.melsanex.facelink.module.message.NewFriendsActivity;
import com.melsanex.facelink.module.publish.BindActivity;
import com.melsanex.facelink.module.publish.EditTextActivity;
import com.melsanex.facelink.utils.SPUtil;
import com.melsanex.facelink.widget.FaceImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Face interactions and editing my photos, each from the screen where the user starts it. */
@RunWith(RobolectricTestRunner.class)
public class FaceActionsTest extends AppTestSupport {

    /**
     * A null body sends no request body, as the GET calls do. The reply text must parse as a JSON
     * object, or getAsJsonObject throws.
     */
    private static JsonObject call(Account account, String method, String path, String body) throws Exception {
        RequestBody json = body == null ? null : RequestBody.create(MediaType.parse("application/json"), body);
        return new JsonParser().parse(account.call(method, path, json)).getAsJsonObject();
    }

    /** Publishes a photo of these faces (type 1: unlocked by a selfie); returns its face ids, then its id. */
    private static long[] publish(Account account, int type, int... seeds) throws Exception {
        // The image of the seeded faces is uploaded first, and its URL is sent for face detection.
        // Each element of "body" describes one detected face.
        JsonArray faces = call(account, "POST", "/rest/photo/getfacebyphoto", "{\"source\":0,\"pic_url\":\""
                + account.upload(jpeg(groupImage(seeds))) + "\"}").getAsJsonArray("body");
        // The array holds one slot per face plus one for the photo id. With two seeds it comes
        // back as {face, face, photoId}, which is why tests read ids[2] for two-face photos and
        // ids[1] for one-face photos.
        long[] ids = new long[faces.size() + 1];
        for (int i = 0; i < faces.size(); i++) ids[i] = faces.get(i).getAsJsonObject().get("face_id").getAsLong();
        // The photo id is read from the first face, so at least one face must be detected or
        // get(0) throws.
        ids[faces.size()] = faces.get(0).getAsJsonObject().get("photo_id").getAsLong();
        // Detection alone does not publish the photo; this add call does. It also sets the "West
        // Lake" location that later tests expect in the detail screen.
        call(account, "POST", "/rest/photo/add", "{\"photo_id\":" + ids[faces.size()] + ",\"content\":\"hi\",\"location\":\"West Lake\",\"type\":" + type + "}");
        return ids;
    }

    /** One seed a person. */
    private static Account person(int seed) throws Exception {
        // The mobile number is built from the seed, so person(n) called twice signs in as the same
        // user, and id(n) finds that user.
        return signedIn(mobile(seed), seed);
    }

    private static String mobile(int seed) {
        // The seed is zero-padded to eight digits after "137"; seed 12 gives "13700000012".
        return String.format("137%08d", seed);
    }

    private static long id(int seed) {
        // The user id is looked up on the server by mobile, so it matches whatever id the server
        // gave person(seed).
        return server.userIdByMobile(mobile(seed));
    }

    private static String name(Account account) throws Exception {
        // The user's display name is read from the server as that account, so tests can find it on
        // screen without hard-coding it.
        return call(account, "GET", "/rest/user/index", null).getAsJsonObject("body").get("user_name").getAsString();
    }

    /** The i-th of the photo's faces ("face_list") or unlock selfies ("browse_history"), as the server holds it. */
    private static JsonObject item(long photoId, String list, int i) throws Exception {
        // The photo is fetched again on every call, so when this runs inside waitUntil the test
        // sees server changes as they land.
        return photoInfo(photoId).getAsJsonArray(list).get(i).getAsJsonObject();
    }

    private static void toast(String text) throws Exception {
        // The latest toast is polled rather than asserted once, because these toasts follow
        // network replies that come back later.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static JsonObject photoInfo(long photoId) throws Exception {
        // The request goes out as a new Account, not as the caller's session.
        return call(new Account(), "GET", "/rest/photo/photoinfo/0/" + photoId, null).getAsJsonObject("body");
    }

    private static String nextScreen(Activity activity) throws Exception {
        // This takes the next Intent the activity started and returns only its target class name.
        return nextStarted(activity).getComponent().getClassName();
    }


    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The Intent is checked against the class before the activity is built. A tap that opened
        // a different screen fails here and does not run the wrong activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** What the started screen finished with goes back to the screen that started it. */
    private static void returnResult(Activity caller, Intent started, Activity callee) throws Exception {
        // The result is only final once the callee is finishing, so the wait comes first. The
        // separately built activities are not linked, so the callee's result code and Intent are
        // passed to the caller through its shadow.
        waitUntil(callee::isFinishing);
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** The page of that photo in the detail screen, once loaded. */
    private static PhotoDetailFragment page(Activity detail, long photoId) throws Exception {
        // A one-slot array carries the match out of the lambda. Each poll scans every fragment
        // because the pager may hold several pages. A page counts only once its photoInfo has
        // loaded with the wanted photo id.
        PhotoDetailFragment[] page = new PhotoDetailFragment[1];
        waitUntil(() -> {
            for (android.app.Fragment f : detail.getFragmentManager().getFragments()) {
                PhotoDetailFragment p = f instanceof PhotoDetailFragment ? (PhotoDetailFragment) f : null;
                if (p != null && p.photoInfo != null && p.photoInfo.getBody().getPhoto_id() == photoId) page[0] = p;
            }
            return page[0] != null;
        });
        return page[0];
    }

    private static PhotoDetailFragment openDetail(long photoId) throws Exception {
        // The detail screen is opened for that photo, and the call waits until that photo's page
        // has loaded.
        return page(open(PhotoDetailActivity.class, PhotoDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), photoId, 0)), photoId);
    }

    /** Taps the middle of the i-th face on the photo; returns the popup that opens. */
    private static View tapFace(PhotoDetailFragment page, int i) throws Exception {
        FaceImageView photo = (FaceImageView) page.getView().findViewById(R.id.iv_photo);
        // The view is drawn once onto a throwaway bitmap, so whatever it prepares while drawing is
        // in place before the touch arrives.
        photo.draw(new Canvas(Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888)));
        PhotoDetailModel.BodyBean body = page.photoInfo.getBody();
        PhotoDetailModel.BodyBean.FaceListBean face = body.getFace_list().get(i);
        // The picture is fitted to the view's width. A 1000-wide picture in a 500-wide view gives
        // a scale of 0.5.
        float scale = photo.getWidth() * 1f / body.getPic_width();
        float x = (face.getUp_left_x() + face.getDown_right_x()) / 2 * scale;
        // When the scaled picture is shorter than the view, it sits centred, so half the spare
        // height is added. Example: picture 1000x800, view 500x600, scale 0.5, scaled height 400,
        // offset 100. A face spanning y 100..300 is then tapped at y = 200*0.5 + 100 = 200.
        float y = (face.getUp_left_y() + face.getDown_right_y()) / 2 * scale + Math.max(0, (photo.getHeight() - body.getPic_height() * scale) / 2);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time make a single tap at the face centre.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Clicks what shows that text in the latest dialog. */
    private static void clickInDialog(String text) throws Exception {
        // The wait ends only when the latest dialog is up and a view with that text is shown in
        // it. The click then lands on the first such view that find returns.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /** The shown view with that text (null: the shown text field). */
    private static View find(View view, String text) {
        // A view matches only if it is a shown TextView. A null text matches any shown EditText,
        // and an empty string matches an unnamed label. Because EditText is a TextView, it can
        // also match by its text.
        if (view instanceof TextView && view.isShown() && (text == null ? view instanceof EditText : text.equals(((TextView) view).getText().toString()))) return view;
        // The search is depth-first in child order, so the first match in layout order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static View await(Activity activity, String text) throws Exception {
        // The window is polled until a matching view is shown, because screen content arrives with
        // server replies.
        waitUntil(() -> find(activity.getWindow().getDecorView(), text) != null);
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The view of that id in the row that holds the view. */
    private static View inRow(View view, int id) {
        while (view.findViewById(id) == null) view = (View) view.getParent();
        // The climb needs some ancestor that holds the id. findViewById checks the view itself
        // first, so a view holding the id returns at once.
        return view.findViewById(id);
    }

    /** The item of that list (a row, a label) that holds the view. */
    private static View itemOf(View view, View list) {
        while (view.getParent() != list) view = (View) view.getParent();
        // The climb stops at the list's direct child, whatever depth the tapped view sits at
        // inside the item.
        return view;
    }

    /** Taps the i-th photo of the home feed, newest first, once it shows (locked or not). */
    private static RecyclerView tapFeed(MainActivity main, int i, boolean locked) throws Exception {
        // Rows are counted among the attached children, so i counts rows as they are laid out. The
        // lock overlay must already show the expected state before the tap.
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.rv_content);
        waitUntil(() -> feed.getChildCount() > i && feed.getChildAt(i).findViewById(R.id.ll_lock).isShown() == locked);
        feed.getChildAt(i).performClick();
        return feed;
    }

    /** The selfie camera opens, takes the picture of that face and sends it. */
    private static CameraVerifyActivity sendSelfie(Intent verify, int seed) throws Exception {
        // The device setup happens before the camera screen opens, so the screen starts with it in
        // place.
        frontCameraAndStorage();
        DeviceShadows.standBefore(faceImage(seed));
        CameraVerifyActivity camera = open(CameraVerifyActivity.class, verify);
        SurfaceView surface = (SurfaceView) camera.findViewById(R.id.surfaceView);
        // Robolectric's fake surface holder only stores callbacks, so surfaceCreated is called on
        // each of them by hand to let the camera screen go on.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) callback.surfaceCreated(surface.getHolder());
        camera.findViewById(R.id.iv_take_photo).performClick();
        // The send button shows only once the capture is done, so the test waits for it.
        waitUntil(() -> camera.findViewById(R.id.iv_send).isShown());
        camera.findViewById(R.id.iv_send).performClick();
        return camera;
    }

    @Test
    @Config(shadows = DeviceShadows.Lens.class)
    public void unlockInteractionPhotoWithSelfieFromHomeFeed() throws Exception {
        // Index 1 is the photo id because there is one face. Type 1 makes the photo locked for
        // anyone but its owner.
        long photoId = publish(person(0), 1, 0)[1];
        MainActivity main = startWithStoredLogin(person(1));
        RecyclerView feed = tapFeed(main, 0, true);
        Intent verify = nextStarted(main);
        // The tap on the locked row starts the selfie screen. Its result goes back to main, which
        // then opens the detail screen.
        returnResult(main, verify, sendSelfie(verify, 1));
        assertEquals(PhotoDetailActivity.class.getName(), nextScreen(main));
        // The server records the unlock selfie in the photo's browse_history.
        assertEquals(1, photoInfo(photoId).getAsJsonArray("browse_history").size());
        // The same row now shows the photo unlocked.
        assertFalse(feed.getChildAt(0).findViewById(R.id.ll_lock).isShown());
    }

    @Test
    @Config(shadows = DeviceShadows.Lens.class)
    public void guestsAreAskedToLogInAndASelfieForADeletedPhotoKeepsTheCamera() throws Exception {
        Account owner = person(28);
        long photoId = publish(owner, 1, 28)[1];
        // Built without a stored login, so this screen acts as a guest.
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapFeed(guest, 0, true);
        assertEquals("登录后才可以互动哦", ShadowToast.getTextOfLatestToast());
        // A guest's tap starts no screen at all.
        assertNull(shadowOf(guest).getNextStartedActivity());

        MainActivity main = startWithStoredLogin(person(30));
        tapFeed(main, 0, true);
        Intent verify = nextStarted(main);
        // The photo is deleted after the selfie screen starts but before the selfie is sent.
        call(owner, "POST", "/rest/photo/del", "{\"photo_id\":" + photoId + "}");
        CameraVerifyActivity camera = sendSelfie(verify, 30);
        toast("该照片已被删除");
        // After the failure the camera screen stays open instead of finishing with a result.
        assertFalse(camera.isFinishing());
    }

    @Test
    @Config(shadows = DeviceShadows.Lens.class)
    public void unlockFromTheDetailMaskReloadsThePageAndTheFeedOpensItDirectly() throws Exception {
        Account owner = person(2);
        long locked = publish(owner, 1, 2)[1];
        // Published second, this unlocked photo is the newest. It is row 0 of the feed, and the
        // locked photo is row 1.
        publish(owner, 0, 2);
        MainActivity main = startWithStoredLogin(person(19));
        RecyclerView feed = tapFeed(main, 0, false);
        PhotoDetailActivity detail = open(PhotoDetailActivity.class, nextStarted(main));
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        View mask = page(detail, locked).getView().findViewById(R.id.ll_mask);
        mask.performClick();
        Intent verify = nextStarted(detail);
        returnResult(detail, verify, sendSelfie(verify, 19));
        // Once the unlock result comes back, the reloaded page hides its lock mask.
        waitUntil(() -> !mask.isShown());
        // Row 1 is the photo just unlocked. Tapping it now opens the detail screen, not the selfie
        // screen.
        feed.getChildAt(1).performClick();
        assertEquals(PhotoDetailActivity.class.getName(), nextScreen(main));
    }

    /** The focus tab of me following the owner's face on a photo; the follower follows both its faces. */
    private MainActivity focusFeed(int owner, int me, Account[] follower, int followerSeed) throws Exception {
        // The photo carries the owner's face and the follower's face, and ids[0] is the face that
        // both users follow.
        long[] ids = publish(person(owner), 0, owner, followerSeed);
        Account mine = person(me);
        // follower is an out-parameter, so callers get back the follower's account.
        follower[0] = person(followerSeed);
        call(mine, "POST", "/rest/follow/add", "{\"face_id\":" + ids[0] + "}");
        call(follower[0], "POST", "/rest/follow/add", "{\"face_id\":" + ids[0] + "}");
        call(follower[0], "POST", "/rest/follow/add", "{\"face_id\":" + ids[1] + "}");
        MainActivity main = startWithStoredLogin(mine);
        // The focus tab is tapped before returning, so tests can await its cards right away.
        main.findViewById(R.id.tv_tab_focus).performClick();
        return main;
    }

    @Test
    public void followFaceFromFocusCardFliesItToTheFocusTabAndUnfollowFliesNothing() throws Exception {
        MainActivity main = focusFeed(3, 4, new Account[1], 6);
        // Children removed from the content frame are recorded. A view that flies over the screen
        // and is then removed shows up here.
        FrameLayout content = (FrameLayout) main.findViewById(android.R.id.content);
        List<View> landed = new ArrayList<>();
        content.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) { }

            public void onChildViewRemoved(View parent, View face) { landed.add(face); }
        });
        inRow(await(main, "1盯Ta"), R.id.iv_follow).performClick();
        // Exactly one ImageView must have been removed.
        waitUntil(() -> landed.size() == 1 && landed.get(0) instanceof ImageView);
        View tab = main.findViewById(R.id.tv_tab_focus);
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        // The removed view's horizontal centre must be within 1 pixel of the focus tab's centre,
        // so it ended over that tab.
        assertEquals(at[0] + tab.getWidth() / 2f, landed.get(0).getX() + landed.get(0).getWidth() / 2f, 1);
        // The user now follows two faces: the one followed in focusFeed and this one.
        assertEquals(2, server.followCount(id(4)));

        // The card's label now reads "2盯Ta", and its follow button undoes the follow.
        inRow(await(main, "2盯Ta"), R.id.iv_follow).performClick();
        waitUntil(() -> server.followCount(id(4)) == 1);
        await(main, "1盯Ta");
        // Unfollowing removes no new flying view, so the count stays at 1.
        assertEquals(1, landed.size());
    }

    @Test
    public void seeWhoFollowsAFaceAndOpenTheirHome() throws Exception {
        Account[] follower = new Account[1];
        MainActivity main = focusFeed(7, 9, follower, 10);
        // Tapping the card's follow-count label opens the list of that face's followers.
        await(main, "1盯Ta").performClick();
        FollowListActivity list = open(FollowListActivity.class, nextStarted(main));
        await(list, "1人盯TA");
        // The follower's row is found by the name the server holds for them.
        itemOf(await(list, name(follower[0])), list.findViewById(R.id.rv_content)).performClick();
        // The follower's home screen is opened with their user id, taken from seed 10.
        assertEquals(id(10), nextStarted(list).getLongExtra("userId", 0));
    }

    @Test
    public void claimAFaceAsMe() throws Exception {
        Account owner = person(12);
        // Faces of users 13 and 12; user 13 taps face 0 to claim it.
        long[] ids = publish(owner, 0, 13, 12);
        startWithStoredLogin(person(13));
        tapFace(openDetail(ids[2]), 0).findViewById(R.id.iv_claim).performClick();
        clickInDialog("是我");
        toast("申请成功");
        JsonObject claim = call(owner, "GET", "/rest/photo/claiminfo/" + ids[0], null).getAsJsonObject("body");
        // The owner's claim record for face 0 names the claimant, user 13.
        assertEquals(id(13), claim.get("user_id").getAsLong());
    }

    @Test
    public void faceMenuOnDetailTogglesFollowAndMyAnonymityAndRefusesARepeatedClaimAndOthersAnonymity() throws Exception {
        long[] ids = publish(person(31), 0, 33, 31);
        Account me = person(33);
        // The claim is made through the API first, so the claim tapped later in the popup is a
        // repeat.
        call(me, "POST", "/rest/photo/claimbycard", "{\"face_id\":" + ids[0] + "}");
        startWithStoredLogin(me);
        PhotoDetailFragment page = openDetail(ids[2]);
        // tapFace is called again before each action, because each tap opens a fresh popup.
        tapFace(page, 1).findViewById(R.id.iv_follow).performClick();
        toast("盯TA成功");
        tapFace(page, 1).findViewById(R.id.iv_follow).performClick();
        toast("取消盯TA");
        // Following and then unfollowing face 1 brings the user back to zero follows.
        assertEquals(0, server.followCount(id(33)));
        tapFace(page, 0).findViewById(R.id.iv_claim).performClick();
        clickInDialog("是我");
        toast("认领申请已提交，等待发布者审核");
        tapFace(page, 1).findViewById(R.id.iv_anonymity).performClick();
        // Face 1 is not this user's face, so its anonymity cannot be changed.
        toast("没有权限修改");
        tapFace(page, 0).findViewById(R.id.iv_anonymity).performClick();
        // The anonymity toggle takes effect on the server in both directions.
        waitUntil(() -> item(ids[2], "face_list", 0).get("anonymity").getAsInt() == 1);
        tapFace(page, 0).findViewById(R.id.iv_anonymity).performClick();
        waitUntil(() -> item(ids[2], "face_list", 0).get("anonymity").getAsInt() == 0);
        // Face 1 stays untouched by the toggles on face 0.
        assertEquals(0, item(ids[2], "face_list", 1).get("anonymity").getAsInt());
    }

    @Test
    public void likeARecommendedFaceAndTakeTheLikeBack() throws Exception {
        long[] ids = publish(person(15), 0, 15, 16);
        startWithStoredLogin(person(16));
        NewFriendsActivity hub = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        ViewGroup cards = (ViewGroup) hub.findViewById(R.id.viewpager);
        // The front card's like button must exist and be shown, since cards load after the screen
        // opens.
        waitUntil(() -> cards.findViewById(R.id.iv_thumb_front) != null && cards.findViewById(R.id.iv_thumb_front).isShown());
        // The likers list for face ids[0] is read as a new Account.
        String likers = "/rest/photo/likelist/" + ids[0] + "/1";
        cards.findViewById(R.id.iv_thumb_front).performClick();
        // The first tap adds exactly one like; the second takes it back.
        waitUntil(() -> call(new Account(), "GET", likers, null).getAsJsonArray("body").size() == 1);
        cards.findViewById(R.id.iv_thumb_front).performClick();
        waitUntil(() -> call(new Account(), "GET", likers, null).getAsJsonArray("body").size() == 0);
    }

    /** Taps the avatar of the face in the focus feed and returns the face window it opens. */
    private static View faceWindow(MainActivity main) throws Exception {
        // The previous popup is remembered, and the wait compares by identity, so each call waits
        // for a newly opened window.
        Object before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        inRow(await(main, "1盯Ta"), R.id.iv_avatar).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void likeAFaceFromTheFocusFeedWindowWhichThenShowsItLikedButAGuestIsAskedToLogIn() throws Exception {
        long[] ids = publish(person(36), 0, 36);
        Account me = person(37);
        call(me, "POST", "/rest/follow/add", "{\"face_id\":" + ids[0] + "}");
        MainActivity main = startWithStoredLogin(me);
        main.findViewById(R.id.tv_tab_focus).performClick();
        String likers = "/rest/photo/likelist/" + ids[0] + "/1";
        faceWindow(main).findViewById(R.id.iv_thumb).performClick();
        waitUntil(() -> call(new Account(), "GET", likers, null).getAsJsonArray("body").size() == 1);
        ImageView thumb = (ImageView) faceWindow(main).findViewById(R.id.iv_thumb);
        // Reopening the window shows the pressed drawable, so the window reflects the like held on
        // the server.
        assertEquals(R.mipmap.face_thumb_press, shadowOf(thumb.getDrawable()).getCreatedFromResId());

        // The login flag is cleared so the app treats the next tap as coming from a guest.
        SPUtil.putBoolean("IS_LOGIN", false);
        thumb.performClick();
        toast("请先登录");
        // The guest tap leaves the server's single like unchanged.
        assertEquals(1, call(new Account(), "GET", likers, null).getAsJsonArray("body").size());
    }

    /** The edit screen of my photo, opened from the detail's "更多操作 / 修改". */
    private static EditPhotoActivity editFromDetail(PhotoDetailFragment page, Intent[] editing) throws Exception {
        // "更多操作" is opened from the more button, and "修改" is chosen from its dialog.
        page.getView().findViewById(R.id.iv_more).performClick();
        clickInDialog("修改");
        // The Intent is stored in editing[0], so the test can later return the edit screen's
        // result to the detail screen.
        return open(EditPhotoActivity.class, editing[0] = nextStarted(page.getActivity()));
    }

    /** Taps the name label of the unnamed face; returns the bind screen it opens. */
    private static BindActivity bindUnnamedFace(EditPhotoActivity edit, Intent[] started) throws Exception {
        // An empty string matches the label of the face with no name yet. itemOf then taps that
        // face's whole item.
        View faces = edit.findViewById(R.id.face_container);
        itemOf(find(faces, ""), faces).performClick();
        // This Intent is stored in started[1] alongside the edit Intent in started[0].
        return open(BindActivity.class, started[1] = nextStarted(edit));
    }

    @Test
    public void editMyPhotoDescriptionAndNameAFace() throws Exception {
        Account me = person(18);
        long[] ids = publish(me, 0, 18, 5);
        startWithStoredLogin(me);
        PhotoDetailFragment page = openDetail(ids[2]);
        Intent[] started = new Intent[2];
        EditPhotoActivity edit = editFromDetail(page, started);

        edit.findViewById(R.id.tv_description).performClick();
        Intent texting = nextStarted(edit);
        // The description is edited in its own screen, and its result goes back to the edit
        // screen.
        EditTextActivity text = open(EditTextActivity.class, texting);
        ((EditText) text.findViewById(R.id.edit_text)).setText("at the lake");
        text.findViewById(R.id.tv_confirm).performClick();
        returnResult(edit, texting, text);

        BindActivity bind = bindUnnamedFace(edit, started);
        bind.findViewById(R.id.tv_name).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null)).setText("Lin");
        clickInDialog("确定");
        bind.findViewById(R.id.tv_complete).performClick();
        // The bind screen's result reaches the edit screen before the edit is saved.
        returnResult(edit, started[1], bind);

        edit.findViewById(R.id.iv_confirm).performClick();
        // Saving the edit returns to the detail screen, which shows the new description and the
        // new name.
        returnResult(page.getActivity(), started[0], edit);
        waitUntil(() -> "at the lake".equals(text(page.getView(), R.id.tv_description)));
        assertTrue(text(page.getView(), R.id.tv_location).contains("Lin"));
    }

    @Test
    public void editCannotChangeWhoSeesThePhotoButDropsItsLocationAndHidesAFace() throws Exception {
        Account me = person(34);
        long[] ids = publish(me, 0, 34, 5);
        startWithStoredLogin(me);
        PhotoDetailFragment page = openDetail(ids[2]);
        Intent[] started = new Intent[2];
        EditPhotoActivity edit = editFromDetail(page, started);
        edit.findViewById(R.id.tv_type).performClick();
        // The photo's visibility type can only be set when it is created.
        toast("创建后不可再修改查看权限");
        edit.findViewById(R.id.tv_location).performClick();
        clickInDialog("不使用地址信息");

        BindActivity bind = bindUnnamedFace(edit, started);
        bind.findViewById(R.id.cb_anonymity).performClick();
        bind.findViewById(R.id.tv_complete).performClick();
        returnResult(edit, started[1], bind);
        edit.findViewById(R.id.iv_confirm).performClick();
        returnResult(page.getActivity(), started[0], edit);
        // After saving, the server holds an empty location and face 0 as anonymous.
        waitUntil(() -> photoInfo(ids[2]).get("location").getAsString().isEmpty() && item(ids[2], "face_list", 0).get("anonymity").getAsInt() == 1);
        // With no location, the line reads only "匿名用户". Compare "匿名用户 在 West Lake" when a location
        // is kept.
        waitUntil(() -> "匿名用户".equals(text(page.getView(), R.id.tv_location)));
    }

    @Test
    public void makeMyFaceAnonymousFromItsPopup() throws Exception {
        Account me = person(21);
        long[] ids = publish(me, 0, 21, 11);
        startWithStoredLogin(me);
        PhotoDetailFragment page = openDetail(ids[2]);
        tapFace(page, 0).findViewById(R.id.iv_anonymity).performClick();
        waitUntil(() -> item(ids[2], "face_list", 0).get("anonymity").getAsInt() == 1);
        // The location line puts the anonymous label in place of the name and keeps the place.
        assertEquals("匿名用户 在 West Lake", text(page.getView(), R.id.tv_location));
    }

    @Test
    public void seeTheSelfiesThatUnlockedMyPhotoOnePageAtATime() throws Exception {
        Account me = person(24);
        long[] ids = publish(me, 1, 24);
        Account[] visitors = {person(25), person(27)};
        for (Account visitor : visitors) {
            // Both visitors send an unlock selfie for the locked photo. The image is the same face
            // for both.
            call(visitor, "POST", "/rest/photo/addbrowe", "{\"photo_id\":" + ids[1] + ",\"pic_url\":\"" + visitor.upload(jpeg(faceImage(25))) + "\"}");
        }
        startWithStoredLogin(me);
        Activity detail = openDetail(ids[1]).getActivity();
        await(detail, "2人已浏览");
        ((RecyclerView) detail.findViewById(R.id.rv_browse_record)).getChildAt(0).performClick();
        HudongPhotoActivity selfies = open(HudongPhotoActivity.class, nextStarted(detail));
        // The first page shows the later visitor, and that record is browse_history item 0.
        await(selfies, name(visitors[1]));
        waitUntil(() -> item(ids[1], "browse_history", 0).get("read_flag").getAsInt() == 1);
        // Only the page shown so far is marked read, so item 1 stays unread.
        assertEquals(0, item(ids[1], "browse_history", 1).get("read_flag").getAsInt());
        ((ViewPager) selfies.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Turning to the next page shows the earlier visitor and marks item 1 read.
        await(selfies, name(visitors[0]));
        waitUntil(() -> item(ids[1], "browse_history", 1).get("read_flag").getAsInt() == 1);
        selfies.findViewById(R.id.iv_avatar).performClick();
        // The avatar on this page opens the home screen of seed 25, the first visitor.
        assertEquals(id(25), nextStarted(selfies).getLongExtra("userId", 0));
        selfies.onBackPressed();
        // Going back finishes the screen with the set of record ids under "ids".
        Set<?> read = (Set<?>) shadowOf(selfies).getResultIntent().getSerializableExtra("ids");
        // Both selfies' record ids must be in the returned set.
        for (int i = 0; i < 2; i++) assertTrue(read.contains(item(ids[1], "browse_history", i).get("browe_history_id").getAsLong()));
    }
}
