/*
 * Robolectric tests that drive MainActivity's focus tab and MyFaceMessageActivity against the test
 * server from AppTestSupport. Each test signs in accounts and seeds photos and relations through
 * REST calls with Account.call, then opens a screen and waits until its views reflect that data.
 * The one screen under test is kept in a field so the @After method can run its lifecycle down
 * after the main looper settles. Helpers find the focus fragment by its tag, scroll rows into view
 * before reading them, and build raw touch sequences for the pull and load-more drags and for taps
 * that must go through dispatchTouchEvent.
 */
package com.melsanex.facelink;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.module.focus.MyFaceMessageActivity;
import com.melsanex.facelink.service.RefreshService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The focus tab, my faces' statistics, and what MainActivity does for the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class FocusTest extends AppTestSupport {

    /**
     * Set by openFocusTab or by a test before it waits on anything, so closeScreen can tear the
     * activity down even when an assertion fails.
     */
    private ActivityController<? extends Activity> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            // lets a scroll in flight settle first
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Pause, stop and destroy in that order let the activity's teardown callbacks run
            // before the next test starts.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Wraps JSON text as an OkHttp request body with the application/json media type, for the POST
     * calls below.
     */
    private static RequestBody json(String text) {
        return RequestBody.create(MediaType.parse("application/json"), text);
    }

    /** Publishes a photo of these faces (type 1: unlocked by a selfie); returns its face ids, left to right. */
    private static long[] publish(Account a, int type, int... seeds) throws IOException {
        // Uploads the composed group image, asks the server to detect faces in it, and keeps the
        // body array; each element carries a face_id and the photo_id they share.
        JsonArray faces = new JsonParser().parse(a.call("POST", "/rest/photo/getfacebyphoto", json("{\"source\":0,\"pic_url\":\""
                + a.upload(jpeg(groupImage(seeds))) + "\"}"))).getAsJsonObject().getAsJsonArray("body");
        // Ids are copied in the order the server returns the faces.
        long[] ids = new long[faces.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = faces.get(i).getAsJsonObject().get("face_id").getAsLong();
        }
        // The photo is only published after detection, with photo_id read from element 0, so this
        // needs at least one detected face in the picture.
        a.call("POST", "/rest/photo/add", json("{\"photo_id\":" + faces.get(0).getAsJsonObject().get("photo_id")
                + ",\"type\":" + type + "}"));
        return ids;
    }

    /**
     * Tests pass an id returned by publish, so the follow targets a face that exists on the
     * server.
     */
    private static void follow(Account a, long faceId) throws IOException {
        a.call("POST", "/rest/follow/add", json("{\"face_id\":" + faceId + "}"));
    }

    /** The app started as that account, on its focus tab. */
    private MainActivity openFocusTab(Account a) throws Exception {
        // Installs the account's session before the activity is built, so MainActivity starts as
        // that account.
        a.useInApp();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Stored before the tab click so closeScreen still tears the activity down if a later wait
        // fails.
        screen = main;
        main.get().findViewById(R.id.tv_tab_focus).performClick();
        // The focus fragment may not exist or have a view right after the click, so tab() is
        // polled until it returns non-null.
        waitUntil(() -> tab(main.get()) != null);
        return main.get();
    }

    /** The focus tab's view. */
    private static View tab(Activity main) {
        // Looks the fragment up by tag "1" in the platform fragment manager; returns null until it
        // is added and while it has no view.
        android.app.Fragment focus = main.getFragmentManager().findFragmentByTag("1");
        return focus == null ? null : focus.getView();
    }

    private static RecyclerView feed(Activity main) {
        // Only valid once the tab shows; with no focus fragment tab() returns null and this
        // throws.
        return (RecyclerView) tab(main).findViewById(R.id.rv_content);
    }

    /** The row at that position, scrolled into view and bound. */
    private static View row(RecyclerView list, int position) throws Exception {
        // Scrolling first makes the RecyclerView bind a holder for the position; the 100 ms idle
        // lets layout run, and waitUntil covers holders that are bound later still.
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scans from position 0 and returns the first position whose view type matches, or -1; callers
     * that wait with rowOfType(...) > 0 also skip position 0, the hot faces row.
     */
    private static int rowOfType(RecyclerView list, int type) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) {
                return i;
            }
        }
        return -1;
    }

    /** The feed's photo rows, locked (type 2) or not (type 1); the sections after them come and go with the recommendations. */
    private static int photoRows(RecyclerView list) {
        int photos = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int type = list.getAdapter().getItemViewType(i);
            // Types 1 and 2 are both photo rows; e.g. a feed typed 0, 2, 1, 3, 4, 5 counts 2.
            photos += type == 1 || type == 2 ? 1 : 0;
        }
        return photos;
    }

    /** A finger dragging the view vertically by dy from its middle, then lifting. */
    private static void drag(View view, int dy) {
        // All events share the down time t; ten MOVE steps 10 ms apart each add dy/10, so dy =
        // -300 moves up 30 px per step to -300 at 100 ms, and UP comes at 120 ms at the final
        // offset.
        long t = SystemClock.uptimeMillis();
        // Coordinates are local to the view, starting from its centre.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static void tap(View view) {
        // Sends DOWN then UP 50 ms later at (1, 1) through dispatchTouchEvent, so the view's touch
        // handling runs, which performClick would skip.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static int imageOf(View image) {
        // Reads the resource id Robolectric recorded for the drawable, so tests can compare with
        // R.mipmap ids; it only works for drawables created from a resource.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void focusFeedShowsFollowedPhotosLockedCardsSectionsAndMorePages() throws Exception {
        Account friend = signedIn("13800000601", 1);
        Account me = signedIn("13800000602", 3);
        // Follows the second face detected in the first photo, which also holds seed 3, the seed
        // this account signs in with.
        follow(me, publish(friend, 0, 3, 1)[1]);
        // With the first photo and the locked one below this makes 11 photos, one more than the 10
        // photo rows the first page shows, so the upward drag later has a page to load.
        for (int i = 0; i < 9; i++) {
            publish(friend, 0, 1);
        }
        // Published last, so the type 1 photo is newest and becomes the locked row at position 1,
        // right after the hot faces row.
        publish(friend, 1, 1);
        // Asks the server for recommendations, which fill the sections that follow the photo rows.
        me.call("POST", "/rest/photo/recommendtask", null);

        RecyclerView list = feed(openFocusTab(me));
        // the hot faces, 10 photos, then "with me", recommended friends and the claim zone
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(2, list.getAdapter().getItemViewType(1));
        assertTrue(row(list, 1).findViewById(R.id.tv_unlock).isShown());
        assertEquals(1, list.getAdapter().getItemViewType(2));
        // Position 0 is the hot faces row; its container must have been filled with at least one
        // view.
        assertTrue(((ViewGroup) row(list, 0).findViewById(R.id.container)).getChildCount() > 0);
        String[] titles = {"和你同框过的用户", "推荐好友", "认领专区"};
        // View types 3, 4 and 5 map to titles[0], titles[1] and titles[2]; each section is
        // expected to hold exactly one card.
        for (int type = 3; type <= 5; type++) {
            View section = row(list, rowOfType(list, type));
            assertEquals(titles[type - 3], ((TextView) section.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(1, ((ViewGroup) section.findViewById(R.id.ll_container)).getChildCount());
        }

        // The RecyclerView's parent is the refresh layout that receives both drags.
        View refresh = (View) list.getParent();
        // Scrolling to the last row (13) first puts the upward drag at the bottom, where it loads
        // the eleventh photo and the count becomes 15.
        row(list, 13);
        drag(refresh, -300);
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        // Back at the top, the downward drag reloads the first page, so the count returns to 14.
        row(list, 0);
        drag(refresh, 300);
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
    }

    @Test
    public void claimZoneCardsAnswerIsThisMe() throws Exception {
        Account friend = signedIn("13800000611", 4);
        Account me = signedIn("13800000612", 6);
        // Both photos contain seed 6, the seed this account signs in with, and nothing is
        // followed; the claim zone is expected to offer one card per photo, two here.
        publish(friend, 0, 6, 4);
        publish(friend, 0, 6);

        RecyclerView list = feed(openFocusTab(me));
        waitUntil(() -> rowOfType(list, 5) > 0);
        ViewGroup cards = (ViewGroup) row(list, rowOfType(list, 5)).findViewById(R.id.ll_container);
        assertEquals(2, cards.getChildCount());
        // Claiming the first card removes it from the container and shows the success toast.
        cards.getChildAt(0).findViewById(R.id.tv_claim).performClick();
        waitUntil(() -> cards.getChildCount() == 1);
        assertEquals("认领成功", ShadowToast.getTextOfLatestToast());
        // Rejecting the remaining card removes it too, leaving the container empty.
        cards.getChildAt(0).findViewById(R.id.iv_not_me).performClick();
        waitUntil(() -> cards.getChildCount() == 0);

        // The server side agrees: no maybe-claim entries remain for this account, while the
        // publisher's own query still lists its faces.
        assertEquals("[]", new JsonParser().parse(me.call("GET", "/rest/photo/maybeclaim/1", null)).getAsJsonObject().get("body").toString());
        assertTrue(friend.call("GET", "/rest/photo/maybeclaim/1", null).contains("\"source\":0"));
    }

    @Test
    public void refusedClaimKeepsItsCardAndTellsWhy() throws Exception {
        Account friend = signedIn("13800000661", 21);
        Account me = signedIn("13800000662", 22);
        // The single detected face of the photo.
        long face = publish(friend, 0, 22)[0];
        RecyclerView list = feed(openFocusTab(me));
        waitUntil(() -> rowOfType(list, 5) > 0);
        ViewGroup cards = (ViewGroup) row(list, rowOfType(list, 5)).findViewById(R.id.ll_container);
        // The face is claimed through the server before the tap, so the app's own claim is
        // refused; the card must stay, the dialog must be closed, and the toast shows the server's
        // answer.
        me.call("POST", "/rest/photo/claimbycard", json("{\"face_id\":" + face + "}"));

        cards.getChildAt(0).findViewById(R.id.tv_claim).performClick();
        waitUntil(() -> "认领申请已提交，等待发布者审核".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, cards.getChildCount());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myFacesShowTheirNewCountsAndInviteByShare() throws Exception {
        Account fan = signedIn("13800000621", 7);
        Account me = signedIn("13800000622", 9);
        // One photo with two faces; faces[0] is claimed by this account, while the fan follows and
        // likes faces[1] and sends a friend request on faces[0].
        long[] faces = publish(me, 0, 9, 10);
        me.call("POST", "/rest/photo/claimbycard", json("{\"face_id\":" + faces[0] + "}"));
        follow(fan, faces[1]);
        fan.call("POST", "/rest/photo/like", json("{\"content_id\":" + faces[1] + "}"));
        String ask = fan.call("POST", "/rest/photo/friend", json("{\"face_id\":" + faces[0] + "}"));
        // The friend_id from the request's reply body is passed back to accept it.
        me.call("POST", "/rest/photo/passfriend", json("{\"friend_id\":" + new JsonParser().parse(ask).getAsJsonObject().getAsJsonObject("body").get("friend_id") + "}"));
        me.useInApp();

        ActivityController<MyFaceMessageActivity> controller = Robolectric.buildActivity(MyFaceMessageActivity.class).setup();
        screen = controller;
        RecyclerView grid = (RecyclerView) controller.get().findViewById(R.id.rv_content);
        // One cell per face; child 0 is taken as the claimed face and child 1 as the other.
        waitUntil(() -> grid.getChildCount() == 2);
        View mine = grid.getChildAt(0), other = grid.getChildAt(1);
        // The claimed face hides its invite button, while the unclaimed one keeps it for the share
        // below.
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.tv_invite_friend).getVisibility());
        assertEquals("1", ((TextView) other.findViewById(R.id.tv_thumb_count)).getText().toString());
        // The single follow and like on faces[1] appear as a count of 1 and +1 badges, and the
        // accepted request as +1 friends on faces[0].
        assertEquals("+1", ((TextView) other.findViewById(R.id.tv_new_thumb_count)).getText().toString());
        assertEquals("+1", ((TextView) other.findViewById(R.id.tv_new_like_count)).getText().toString());
        assertEquals("+1", ((TextView) mine.findViewById(R.id.tv_new_friends_count)).getText().toString());
        // A positive width shows the count view has been laid out, not only given its text.
        assertTrue(other.findViewById(R.id.tv_thumb_count).getWidth() > 0);

        other.findViewById(R.id.tv_invite_friend).performClick();
        // The invite starts a chooser whose wrapped send intent carries text with a link.
        Intent share = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http"));
    }

    @Test
    public void backgroundPollShowsNewPhotosPillThatRefreshesTheFeed() throws Exception {
        Account friend = signedIn("13800000631", 12);
        Account me = signedIn("13800000632", 13);
        follow(me, publish(friend, 0, 12)[0]);
        MainActivity main = openFocusTab(me);
        RecyclerView list = feed(main);
        // Waits for the one followed photo before the service is started.
        waitUntil(() -> photoRows(list) == 1);

        Intent start;
        // Skips services the app started before RefreshService; if the queue runs out first,
        // getNextStartedService returns null and the loop ends with an exception.
        do {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!start.getComponent().getClassName().equals(RefreshService.class.getName()));
        // Robolectric does not run started services by itself, so the service is built from the
        // captured intent and given one start command.
        Robolectric.buildService(RefreshService.class, start).create().startCommand(0, 1);
        // A photo published after the service starts gives its poll something new to find.
        publish(friend, 0, 12);
        // Lets work posted to the main looper with delays of up to five minutes run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // The poll's result is read from the flag on the application instance.
        waitUntil(() -> FaceLinkApplication.getInstance().focusHasNewMessage);

        // Switching to home and back to focus makes the tab show the pill before it is checked.
        for (int tab : new int[]{R.id.tv_tab_home, R.id.tv_tab_focus}) {
            main.findViewById(tab).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        View pill = tab(main).findViewById(R.id.tv_new_message);
        assertTrue(pill.isShown());
        // Tapping the pill reloads the feed to two photo rows and clears both the pill and the
        // flag.
        pill.performClick();
        waitUntil(() -> photoRows(list) == 2);
        assertTrue(!pill.isShown() && !FaceLinkApplication.getInstance().focusHasNewMessage);
    }

    @Test
    public void firstRunTipsPointAtSearchAndFacesOnce() throws Exception {
        Account friend = signedIn("13800000641", 15);
        Account me = signedIn("13800000642", 16);
        follow(me, publish(friend, 0, 15)[0]);
        // Granted up front because the second search tap is expected to open the photo picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = openFocusTab(me);
        RecyclerView list = feed(main);
        waitUntil(() -> photoRows(list) == 1);
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // Counts the decor's children so a tip overlay shows up as exactly one extra layer.
        int layers = decor.getChildCount();

        View search = row(list, 0).findViewById(R.id.fl_search);
        // The first tap shows the tip instead of acting; once it is dismissed, the second tap
        // opens SelectPhotoActivity.
        tap(search);
        waitUntil(() -> decor.getChildCount() == layers + 1);
        known(decor);
        tap(search);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("com.melsanex.facelink.module.common.SelectPhotoActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Row 1 is the followed photo; its first click shows the face tip, and after dismissal two
        // more clicks add no layer, so the tip appears only once.
        View photo = row(list, 1).findViewById(R.id.iv_photo);
        photo.performClick();
        waitUntil(() -> decor.getChildCount() == layers + 1);
        known(decor);
        photo.performClick();
        photo.performClick();
        assertEquals(layers, decor.getChildCount());
    }

    /** Taps "知道了" on the tip shown and sees the overlay go. */
    private static void known(ViewGroup decor) throws Exception {
        // Counted before the click so the wait sees exactly one layer removed; found.get(0) throws
        // when no view shows that text.
        int layers = decor.getChildCount();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        decor.findViewsWithText(found, "知道了", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        waitUntil(() -> decor.getChildCount() == layers - 1);
    }

    @Test
    public void noticeBellFollowsTheUnreadNoticeCount() throws Exception {
        Account fan = signedIn("13800000651", 18);
        Account me = signedIn("13800000652", 19);
        // The fan following this account's face gives it an unread notice.
        follow(fan, publish(me, 0, 19)[0]);
        MainActivity main = openFocusTab(me);
        View bell = tab(main).findViewById(R.id.iv_notice);
        // The bell turns to the new-notice icon once the unread count has been loaded.
        waitUntil(() -> imageOf(bell) == R.mipmap.navigation_notice_new);

        bell.performClick();
        assertEquals("com.melsanex.facelink.module.notice.NoticeActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Notices are marked read on the server, then pause and resume make the tab show the plain
        // icon again.
        me.call("POST", "/rest/chat/readNotice", json("{\"type\":0}"));
        screen.pause().resume();
        waitUntil(() -> imageOf(bell) == R.mipmap.navigation_notice);
    }
}
