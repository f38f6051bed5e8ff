/*
 * Robolectric tests for the home feed and photo detail screens, plus the other user's avatar, a
 * chat photo and rotation, run against the shared test server from AppTestSupport. Most tests
 * reach the detail screen by waiting until the home feed shows a publisher's newest photo, tapping
 * it, and opening the started intent as a new activity; every activity opened goes into one list
 * that the @After method tears down. Dialogs are driven through Robolectric's latest-dialog shadow
 * by searching their views for a given text, and the server is then queried to check what the app
 * sent.
 */
package com.melsanex.facelink;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.igexin.sdk.PushManager;
import com.melsanex.facelink.module.detail.PhotoDetailActivity;
import com.melsanex.facelink.module.detail.PhotoDetailFragment;
import com.melsanex.facelink.module.home.HomeFragment;
import com.melsanex.facelink.module.message.chat.NewChatActivity;
import com.melsanex.facelink.module.user.others.OthersHomeActivity;
import com.melsanex.facelink.utils.SPUtil;
import com.melsanex.facelink.widget.BigPhotoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeDetailTest extends AppTestSupport {

    /**
     * Controllers of every activity opened through open, in order; rotate looks screens up here
     * and closeScreens runs them all down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Runs down every controller in opening order, including activities the test already
        // finished.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and visible; the controller is
        // kept so closeScreens and rotate can reach it.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The open screen recreated, as after a rotation; returns the new one. */
    private Activity rotate(Activity screen) {
        // Finds the controller by activity identity; recreate returns the new instance while the
        // list keeps the same controller for teardown.
        for (ActivityController<?> c : opened) if (c.get() == screen) return c.recreate().get();
        throw new AssertionError("not open: " + screen);
    }

    private Account signIn(String mobile, int seed) throws Exception {
        // Besides the server account, this makes it the app's session and stores its server user
        // id under USER_ID, so the app runs as this account; accounts made with signedIn alone
        // only act through the server.
        Account account = signedIn(mobile, seed);
        account.useInApp();
        SPUtil.putLong("USER_ID", server.userIdByMobile(mobile));
        return account;
    }

    private static View find(View root, Predicate<View> wanted) {
        // Depth-first pre-order search: returns root if it matches, otherwise the first match
        // among the children in index order, or null.
        if (wanted.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), wanted);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The view with that text in the dialog shown last, or null. */
    private static View inDialog(String text) {
        // Null when no dialog has been shown or the latest one is closed; otherwise the first
        // TextView whose whole text equals the given text.
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing() ? null
                : find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Taps the item with that text in the dialog shown last. */
    private static void choose(String text) throws Exception {
        // Waits for the item first, since the dialog may appear after the triggering click.
        waitUntil(() -> inDialog(text) != null);
        inDialog(text).performClick();
    }

    /** Types into the comment dialog shown last and sends. */
    private static void send(String comment) throws Exception {
        // Waits for the send button, fills the first EditText found in the dialog with the text as
        // given, spaces included, then taps send.
        waitUntil(() -> inDialog("发送") != null);
        ((EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof EditText)).setText(comment);
        inDialog("发送").performClick();
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null", so comparisons with equals
        // never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static HomeFragment home(MainActivity main) {
        // The home fragment is the one added under tag "0".
        return (HomeFragment) main.getFragmentManager().findFragmentByTag("0");
    }

    /** A finger drag on the view by dy pixels (negative: up). */
    static void drag(View v, float dy) {
        // Takes a first 30 px step in dy's direction, then jumps to the full offset; e.g. dy =
        // -600 moves to y - 30 at 10 ms and y - 600 at 20 ms, and lifts there at 30 ms.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + Math.signum(dy) * 30, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static RequestBody json(String text) {
        return RequestBody.create(MediaType.parse("application/json"), text);
    }

    /** The detail page of that pager position once its data or error has come. */
    private static PhotoDetailFragment page(Activity detail, int position) throws Exception {
        // One-element array so the lambda can hand its result back.
        PhotoDetailFragment[] found = new PhotoDetailFragment[1];
        waitUntil(() -> {
            // All fragments are scanned on every poll because the pager may create pages late; the
            // match is on the position argument, and the last match wins.
            for (Fragment f : detail.getFragmentManager().getFragments()) {
                if (f instanceof PhotoDetailFragment && f.getArguments().getInt("position") == position) found[0] = (PhotoDetailFragment) f;
            }
            // Done when photoInfo is set or the error frame shows; a deleted photo only reaches
            // the second case.
            return found[0] != null && (found[0].photoInfo != null || found[0].getView().findViewById(R.id.fl_error).isShown());
        });
        return found[0];
    }

    /** The home feed once it shows the publisher's newest photo first (the server keeps other tests' photos). */
    private HomeFragment homeWithNewest(Account publisher) throws Exception {
        // Takes the first photo_id in the publisher's own list as its newest photo.
        long newest = Long.parseLong(firstId(publisher.call("GET", "/rest/photo/my/1", null), "photo_id"));
        HomeFragment home = home(open(MainActivity.class, null));
        // Other tests' photos stay on the server, so the wait is for this id at the top of the
        // feed, not for any data.
        waitUntil(() -> !home.mAdapter.getDataList().isEmpty() && home.mAdapter.getDataList().get(0).getPhoto_id() == newest);
        return home;
    }

    /** The detail screen's intent from a tap on the home feed item at that position. */
    private Intent detailFromHome(Account publisher, int index) throws Exception {
        HomeFragment home = homeWithNewest(publisher);
        // Needs the holder at that index to be bound; nextStarted then returns the intent the tap
        // started.
        home.mRvContent.findViewHolderForAdapterPosition(index).itemView.performClick();
        return nextStarted(home.getActivity());
    }

    private static String firstId(String json, String key) {
        // With DOTALL, lazily skips to the first "key": followed by digits and replaces the whole
        // text with those digits; e.g. {"body":[{"photo_id":42}]} with key photo_id gives "42",
        // and with no match the input comes back unchanged.
        return json.replaceAll("(?s).*?\"" + key + "\":(\\d+).*", "$1");
    }


    @Test
    public void detailShowsPhotoAndFacesAndTellsOfADeletedPhoto() throws Exception {
        Account alice = signedIn("13800004011", 43);
        alice.publish(43, 45);
        alice.publish(46);
        // The newest of the two photos; it is deleted after the tap's intent is captured but
        // before the detail opens.
        String gone = firstId(alice.call("GET", "/rest/photo/my/1", null), "photo_id");
        signIn("13800004012", 48);
        // Index 1 on the feed is the older, two-face photo.
        Intent intent = detailFromHome(alice, 1);
        alice.call("POST", "/rest/photo/del", json("{\"photo_id\":" + gone + "}"));
        PhotoDetailActivity detail = open(PhotoDetailActivity.class, intent);

        // Pager position 1 matches the tapped feed index and shows the photo that still exists.
        PhotoDetailFragment shown = page(detail, 1);
        assertEquals(server.userIdByMobile("13800004011"), shown.photoInfo.getBody().getUser_id());
        assertEquals("hi", ((TextView) shown.getView().findViewById(R.id.tv_description)).getText().toString());
        RecyclerView faces = (RecyclerView) detail.findViewById(R.id.rv_face);
        waitUntil(() -> faces.getAdapter().getItemCount() == 2);

        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(0);
        // Position 0 is the deleted newest photo, so its page shows the error frame with the
        // deleted message.
        PhotoDetailFragment deleted = page(detail, 0);
        assertEquals("该照片已被删除", ((TextView) deleted.getView().findViewById(R.id.tv_error_message)).getText().toString());

        // The back button finishes the detail activity.
        shown.getView().findViewById(R.id.iv_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void commentOnAFaceThenReplyAndPageThroughTheSheet() throws Exception {
        Account alice = signedIn("13800004021", 49);
        alice.publish(49);
        // The first face's id, sent as photo_id when commenting.
        String face = firstId(alice.call("GET", "/rest/photo/myphotoface/1", null), "face_id");
        // Ten earlier comments; with the new one there are 11, so the sheet's first page shows 10
        // and scrolling to its end loads the eleventh.
        for (int i = 0; i < 10; i++) {
            alice.call("POST", "/rest/photo/comment", json("{\"photo_id\":" + face + ",\"content\":\"c" + i + "\"}"));
        }
        signIn("13800004022", 51);
        PhotoDetailActivity detail = open(PhotoDetailActivity.class, detailFromHome(alice, 0));
        PhotoDetailFragment page = page(detail, 0);
        page.getView().findViewById(R.id.ll_comment).performClick();
        // A blank comment is refused with a toast.
        send(" ");
        assertEquals("评论内容不能为空", toast());
        send("nice face");
        waitUntil(() -> "评论成功".equals(toast()));

        // The page content is scrolled to its end before the upward drag opens the comment sheet.
        page.getView().findViewById(R.id.sv_content).scrollTo(0, 10000);
        drag(detail.findViewById(R.id.drag_layout), -600);
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rv_comment);
        waitUntil(() -> comments.getAdapter().getItemCount() == 10);
        // Newest first, so the comment just sent is row 0.
        assertEquals("nice face", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment)).getText().toString());
        comments.smoothScrollToPosition(9);
        waitUntil(() -> comments.getAdapter().getItemCount() == 11);

        // Back at the top, row 1 is one of the earlier comments; after the reply the sheet reloads
        // to 10 rows with the reply text at the top.
        comments.scrollToPosition(0);
        waitUntil(() -> comments.findViewHolderForAdapterPosition(1) != null);
        comments.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_reply).performClick();
        send("thanks");
        waitUntil(() -> comments.getAdapter().getItemCount() == 10 && ((TextView) comments.getChildAt(0)
                .findViewById(R.id.tv_comment)).getText().toString().equals("回复 用户4021:thanks"));
    }

    @Test
    public void reportSomeonesCommentAndDeleteMine() throws Exception {
        Account alice = signedIn("13800004031", 52);
        alice.publish(52);
        String face = firstId(alice.call("GET", "/rest/photo/myphotoface/1", null), "face_id");
        // The comment_id from the reply to posting the spam comment.
        String spam = firstId(alice.call("POST", "/rest/photo/comment", json("{\"photo_id\":" + face + ",\"content\":\"spam\"}")), "comment_id");
        Account bob = signIn("13800004032", 54);
        bob.call("POST", "/rest/photo/comment", json("{\"photo_id\":" + face + ",\"content\":\"mine\"}"));
        PhotoDetailActivity detail = open(PhotoDetailActivity.class, detailFromHome(alice, 0));
        page(detail, 0).getView().findViewById(R.id.iv_to_bottom).performClick();
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rv_comment);
        // Row 0 is the viewer's own comment and row 1 the publisher's spam, the order the
        // assertions below rely on.
        waitUntil(() -> comments.getChildCount() == 2);

        // Someone else's comment offers report but not delete.
        comments.getChildAt(1).performClick();
        choose("举报");
        assertEquals(null, inDialog("删除"));
        choose("广告骚扰");
        waitUntil(() -> toast().startsWith("举报成功"));
        // The server log must hold the spam comment's id with the reason picked and the report
        // type for comments.
        assertTrue(server.reports().toString().contains("\"content_id\":" + spam + ",\"reason_id\":2,\"report_type\":6"));

        // The viewer's own comment offers delete; afterwards the server no longer returns it.
        comments.getChildAt(0).performClick();
        choose("删除");
        waitUntil(() -> "删除评论成功".equals(toast()) && comments.getAdapter().getItemCount() == 1);
        assertTrue(!bob.call("GET", "/rest/photo/facecomment/" + face + "/1", null).contains("mine"));
    }

    @Test
    public void favouriteAndUnfavouriteAPhoto() throws Exception {
        Account alice = signedIn("13800004041", 55);
        alice.publish(55);
        Account bob = signIn("13800004042", 57);
        PhotoDetailActivity detail = open(PhotoDetailActivity.class, detailFromHome(alice, 0));
        View fav = page(detail, 0).getView().findViewById(R.id.iv_fav);
        // Each click toggles the favourite; the server's favourites list confirms both states.
        fav.performClick();
        waitUntil(() -> "收藏成功".equals(toast()));
        assertTrue(bob.call("GET", "/rest/user/myfav/1", null).contains("photo_id"));
        fav.performClick();
        waitUntil(() -> "取消收藏".equals(toast()));
        assertTrue(!bob.call("GET", "/rest/user/myfav/1", null).contains("photo_id"));
    }

    @Test
    public void reportSomeonesPhoto() throws Exception {
        Account alice = signedIn("13800004051", 58);
        alice.publish(58);
        String photo = firstId(alice.call("GET", "/rest/photo/my/1", null), "photo_id");
        signIn("13800004052", 59);
        PhotoDetailActivity detail = open(PhotoDetailActivity.class, detailFromHome(alice, 0));
        // Reporting a photo offers no delete to a non-owner; the server log must hold the photo id
        // with the reason picked and the report type for photos.
        page(detail, 0).getView().findViewById(R.id.iv_more).performClick();
        choose("举报");
        assertEquals(null, inDialog("删除"));
        choose("侵犯隐私");
        waitUntil(() -> "举报成功".equals(toast()));
        assertTrue(server.reports().toString().contains("\"content_id\":" + photo + ",\"reason_id\":5,\"report_type\":3"));
    }

    @Test
    public void deleteMyPhotoFromItsDetail() throws Exception {
        Account alice = signIn("13800004061", 60);
        alice.publish(60);
        alice.publish(61);
        HomeFragment home = homeWithNewest(alice);
        // The id of the photo to delete, read from the feed.
        long gone = home.mAdapter.getDataList().get(0).getPhoto_id();
        home.mRvContent.findViewHolderForAdapterPosition(0).itemView.performClick();
        PhotoDetailActivity detail = open(PhotoDetailActivity.class, nextStarted(home.getActivity()));
        page(detail, 0).getView().findViewById(R.id.iv_more).performClick();
        // Deleting asks for confirmation; then the detail finishes, the home list drops the photo,
        // and one of the two remains on the server.
        choose("删除");
        choose("确认");
        waitUntil(() -> "删除照片成功".equals(toast()) && detail.isFinishing());
        waitUntil(() -> home.mAdapter.getDataList().get(0).getPhoto_id() != gone);
        assertEquals(1, server.photoCount(server.userIdByMobile("13800004061")));
    }

    @Test
    public void ownersAvatarOpensFullScreenAndATapClosesIt() throws Exception {
        Account alice = signedIn("13800004071", 63);
        alice.publish(63);
        PhotoDetailActivity detail = open(PhotoDetailActivity.class, detailFromHome(alice, 0));
        page(detail, 0).getView().findViewById(R.id.iv_avatar).performClick();
        // The avatar tap starts OthersHomeActivity, which is opened here from the started intent.
        Activity owner = open(OthersHomeActivity.class, nextStarted(detail));
        // The click is retried on each poll until a dialog holding iv_photo appears.
        waitUntil(() -> {
            owner.findViewById(R.id.iv_avatar).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_photo) != null;
        });
        Dialog big = ShadowDialog.getLatestDialog();
        ImageView photo = (ImageView) big.findViewById(R.id.iv_photo);
        // Waits for Glide to deliver the image before the tap that closes the dialog.
        waitUntil(() -> photo.getDrawable() instanceof GlideDrawable);
        photo.performClick();
        waitUntil(() -> !big.isShowing());
    }

    @Test
    public void aVisitorIsAskedToLogInBeforeActing() throws Exception {
        Account alice = signedIn("13800004081", 64);
        alice.publish(64);
        // This test never calls signIn, and each action below is expected to answer with the login
        // toast.
        PhotoDetailActivity detail = open(PhotoDetailActivity.class, detailFromHome(alice, 0));
        View page = page(detail, 0).getView();
        for (int id : new int[]{R.id.iv_fav, R.id.ll_comment, R.id.iv_more}) {
            waitUntil(() -> true);
            // Reset so each assertion sees the toast from its own click.
            ShadowToast.reset();
            page.findViewById(id).performClick();
            assertEquals("请先登录！", toast());
        }
        waitUntil(() -> true);
        page.findViewById(R.id.iv_to_bottom).performClick();
        // The empty comment sheet shows its no-comments view; its comment button also asks for
        // login and adds no comment fragment.
        waitUntil(() -> detail.findViewById(R.id.ll_null_message).isShown());
        detail.findViewById(R.id.tv_comment).performClick();
        assertEquals("请先登录！", toast());
        assertEquals(null, detail.getFragmentManager().findFragmentByTag("comment"));
    }

    @Test
    public void aLockedPhotoShowsItsMaskAndKeepsItsCommentsClosed() throws Exception {
        Account alice = signedIn("13800004091", 66);
        // Publishes a type 1 (locked) photo by hand, then an open one, so the open photo is newest
        // at index 0 and the locked one at index 1.
        String faces = alice.call("POST", "/rest/photo/getfacebyphoto", json("{\"source\":0,\"pic_url\":\""
                + alice.upload(jpeg(faceImage(66))) + "\"}"));
        alice.call("POST", "/rest/photo/add", json("{\"photo_id\":" + firstId(faces, "photo_id") + ",\"type\":1}"));
        alice.publish(70);
        HomeFragment home = homeWithNewest(alice);
        View locked = home.mRvContent.findViewHolderForAdapterPosition(1).itemView;
        // The feed card shows the lock overlay, and after its image loads a tap only shows a
        // toast.
        assertTrue(locked.findViewById(R.id.ll_lock).isShown());
        waitUntil(() -> ((ImageView) locked.findViewById(R.id.iv)).getDrawable() instanceof GlideDrawable);
        locked.performClick();
        assertEquals("登录后才可以互动哦", toast());

        home.mRvContent.findViewHolderForAdapterPosition(0).itemView.performClick();
        PhotoDetailActivity detail = open(PhotoDetailActivity.class, nextStarted(home.getActivity()));
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Paging to position 1 from the open photo's detail reaches the locked photo, whose page
        // shows the mask and hides the description.
        View page = page(detail, 1).getView();
        assertTrue(page.findViewById(R.id.ll_mask).isShown());
        waitUntil(() -> ((ImageView) page.findViewById(R.id.iv_photo)).getDrawable() instanceof GlideDrawable);
        assertTrue(!page.findViewById(R.id.ll_description).isShown());
        // The same scroll and upward drag that open the sheet in the comment test must leave the
        // drag layout unscrolled here.
        page.findViewById(R.id.sv_content).scrollTo(0, 10000);
        drag(detail.findViewById(R.id.drag_layout), -600);
        waitUntil(() -> true);
        assertEquals(0, detail.findViewById(R.id.drag_layout).getScrollY());
    }

    @Test
    public void thePhotosOwnerMayDeleteAnyonesComment() throws Exception {
        // The publisher is the app session here, while the comment comes from another account that
        // acts only through the server.
        Account alice = signIn("13800004101", 67);
        alice.publish(67);
        String face = firstId(alice.call("GET", "/rest/photo/myphotoface/1", null), "face_id");
        // The other account signs up here and only posts the comment.
        signedIn("13800004102", 69).call("POST", "/rest/photo/comment", json("{\"photo_id\":" + face + ",\"content\":\"rude\"}"));
        PhotoDetailActivity detail = open(PhotoDetailActivity.class, detailFromHome(alice, 0));
        page(detail, 0).getView().findViewById(R.id.iv_to_bottom).performClick();
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rv_comment);
        waitUntil(() -> comments.getChildCount() == 1);
        comments.getChildAt(0).performClick();
        choose("删除");
        waitUntil(() -> "删除评论成功".equals(toast()) && detail.findViewById(R.id.ll_null_message).isShown());
        assertTrue(!alice.call("GET", "/rest/photo/facecomment/" + face + "/1", null).contains("rude"));
    }

    @Test
    public void thePickedFaceIsTheOneCommentedAndShownInTheSheet() throws Exception {
        Account alice = signedIn("13800004111", 72);
        // A photo with two faces.
        alice.publish(72, 73);
        signIn("13800004112", 75);
        PhotoDetailActivity detail = open(PhotoDetailActivity.class, detailFromHome(alice, 0));
        View page = page(detail, 0).getView();
        // The face picker popup is opened and its entry 0 picked; the comment sent then shows
        // under face list entry 1 below.
        page.findViewById(R.id.iv_comment_face).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) picker.getContentView().findViewById(R.id.parent)).getChildAt(0).performClick();
        send("to the second face");
        waitUntil(() -> "评论成功".equals(toast()));

        waitUntil(() -> true);
        page.findViewById(R.id.iv_to_bottom).performClick();
        waitUntil(() -> detail.findViewById(R.id.ll_null_message).isShown());
        RecyclerView faces = (RecyclerView) detail.findViewById(R.id.rv_face);
        faces.getChildAt(1).performClick();
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rv_comment);
        waitUntil(() -> comments.getChildCount() == 1);
        assertEquals("to the second face", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void aChatPhotoOpensFullScreenAndATapClosesIt() throws Exception {
        Account alice = signedIn("13800004121", 76);
        Account bob = signIn("13800004122", 78);
        // Registers a push client id so the server queues pushes for it.
        bob.call("POST", "/rest/user/getui", json("{\"getui_id\":\"bob-phone\"}"));
        long aliceId = server.userIdByMobile("13800004121");
        alice.call("POST", "/rest/chat/send", json("{\"user_id\":" + server.userIdByMobile("13800004122")
                + ",\"chat_type\":1,\"pic_width\":320,\"pic_height\":320,\"content\":\"" + alice.upload(jpeg(faceImage(76))) + "\"}"));
        open(MainActivity.class, null);
        // Each queued push is delivered through PushManager and awaited; done.get rethrows any
        // failure from the delivery.
        for (String push : server.takePushes("bob-phone")) {
            Future<?> done = PushManager.getInstance().deliver(RuntimeEnvironment.getApplication(), push.getBytes("UTF-8"));
            waitUntil(done::isDone);
            done.get();
        }
        // Opens the chat with the sender by user id.
        Activity chat = open(NewChatActivity.class,
                NewChatActivity.buildIntent(RuntimeEnvironment.getApplication(), aliceId, null, "", "alice"));
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.rv_message);
        waitUntil(() -> messages.getChildCount() == 1);
        messages.getChildAt(0).findViewById(R.id.iv_message).performClick();
        // Tapping the message image starts BigPhotoActivity, opened from the started intent; a tap
        // on the loaded photo finishes it.
        Activity big = open(BigPhotoActivity.class, nextStarted(chat));
        ImageView photo = (ImageView) big.findViewById(R.id.iv_photo);
        waitUntil(() -> photo.getDrawable() instanceof GlideDrawable);
        photo.performClick();
        assertTrue(big.isFinishing());
    }

    @Test
    public void rotatingWithTheCommentBarOpenClosesItWithoutACrash() throws Exception {
        Account alice = signedIn("13800004131", 79);
        alice.publish(79);
        signIn("13800004132", 81);
        PhotoDetailActivity detail = open(PhotoDetailActivity.class, detailFromHome(alice, 0));
        page(detail, 0).getView().findViewById(R.id.ll_comment).performClick();
        waitUntil(() -> inDialog("发送") != null);
        // recreate replaces the activity; the comment dialog must be gone and no comment fragment
        // left behind, and commenting still works on the new instance.
        Activity rotated = rotate(detail);
        waitUntil(() -> true);
        assertEquals(null, inDialog("发送"));
        assertEquals(null, rotated.getFragmentManager().findFragmentByTag("comment"));
        page(rotated, 0).getView().findViewById(R.id.ll_comment).performClick();
        send("after turning");
        waitUntil(() -> "评论成功".equals(toast()));
    }

    @Test
    public void rotatingWithTheAvatarFullScreenClosesItWithoutACrash() throws Exception {
        signedIn("13800004141", 82);
        Activity owner = open(OthersHomeActivity.class,
                OthersHomeActivity.buildIntent(RuntimeEnvironment.getApplication(), server.userIdByMobile("13800004141")));
        waitUntil(() -> {
            owner.findViewById(R.id.iv_avatar).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_photo) != null;
        });
        Dialog big = ShadowDialog.getLatestDialog();
        // After recreation the old dialog is no longer showing; a new avatar click must show a
        // different dialog.
        Activity rotated = rotate(owner);
        waitUntil(() -> true);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, rotated.getFragmentManager().findFragmentByTag(""));
        rotated.findViewById(R.id.iv_avatar).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != big && ShadowDialog.getLatestDialog().isShowing());
    }
}
