/*
 * Drives the me tab and the screens it opens under Robolectric, against the test server. Each test
 * first builds server state through REST calls made by Account objects: profile changes, published
 * photos, favourites, follows and friendships. It then starts MainActivity with a stored login,
 * switches to the me tab, and checks what the lists show and which activity each tap starts. Lists
 * load asynchronously, so helpers poll with waitUntil, and recursive searches find views by text
 * or type in popups and dialogs. Flows across activities are joined by hand: each started activity
 * is built from its intent, and results are passed back with receiveResult.
 */
package com.melsanex.facelink;

import android.app.Fragment;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.module.SplashActivity;
import com.melsanex.facelink.module.common.AddFriendVerifyActivity;
import com.melsanex.facelink.module.common.CropPhotoActivity;
import com.melsanex.facelink.module.common.SearchFaceResultActivity;
import com.melsanex.facelink.module.common.SelectPhotoActivity;
import com.melsanex.facelink.module.user.EditPersonalInfoActivity;
import com.melsanex.facelink.module.detail.PhotoDetailActivity;
import com.melsanex.facelink.module.home.CameraVerifyActivity;
import com.melsanex.facelink.module.login.NewLoginActivity;
import com.melsanex.facelink.module.message.chat.NewChatActivity;
import com.melsanex.facelink.module.user.others.OthersHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends AppTestSupport {

    /**
     * Wraps the text as an application/json body for the REST calls made through Account.call.
     */
    private static RequestBody json(String text) {
        return RequestBody.create(MediaType.parse("application/json"), text);
    }

    /** Publishes a photo of these faces (type 1 = locked); returns the ids of its faces. */
    private static List<String> publish(Account a, int type, int... seeds) throws Exception {
        // The face lookup uploads a group image of the seeds and answers with the photo's id and
        // each face's id. The second call publishes that photo id with the given type.
        String faces = a.call("POST", "/rest/photo/getfacebyphoto", json("{\"source\":0,\"pic_url\":\""
                + a.upload(jpeg(groupImage(seeds))) + "\"}"));
        List<String> ids = new ArrayList<>();
        // Face ids come from the raw JSON text by regex, in response order, one per "face_id"
        // match.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"face_id\":(\\d+)").matcher(faces);
        while (m.find()) {
            ids.add(m.group(1));
        }
        // The reluctant .*? before the group and the greedy tail keep only the digits of the first
        // photo_id, even across newlines. If nothing matches, replaceAll returns the response
        // unchanged.
        String photo = faces.replaceAll("(?s).*?\"photo_id\":(\\d+).*", "$1");
        a.call("POST", "/rest/photo/add", json("{\"photo_id\":" + photo + ",\"type\":" + type + "}"));
        return ids;
    }

    /** Starts the app with this account's stored login and opens the me tab. */
    private static MainActivity startOnMeTab(Account me) throws Exception {
        MainActivity main = startWithStoredLogin(me);
        main.findViewById(R.id.tv_tab_me).performClick();
        // The view pager exists only once the me fragment has inflated its layout, which the tab
        // click does not do at once.
        waitUntil(() -> main.findViewById(R.id.viewpager) != null);
        return main;
    }


    /** The me tab's page (0 published, 1 contains me, 2 favourites, 3 followed), after a tap on its tab. */
    private static View page(MainActivity main, int tab, int button) throws Exception {
        main.findViewById(button).performClick();
        // The me fragment is looked up under tag "3" in MainActivity's fragment manager.
        Fragment me = main.getFragmentManager().findFragmentByTag("3");
        // A one-element array lets the lambda store the fragment it found, since lambdas capture
        // only effectively final locals.
        Fragment[] page = new Fragment[1];
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>" in the
        // child fragment manager. The wait also needs the page's view, because the fragment can
        // exist before its view does.
        waitUntil(() -> (page[0] = me.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab)) != null
                && page[0].getView() != null);
        return page[0].getView();
    }

    private static void waitForItems(RecyclerView list, int count) throws Exception {
        // The count must match exactly, so waiting for 10 does not pass at 11. At least one
        // laid-out child is required so that later lookups by adapter position find a holder.
        waitUntil(() -> list.isShown() && list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
    }

    /** Drags the refresh layout up past its footer, as a user asks for the next page. */
    private static void pullUp(View refreshLayout) {
        // All events share down time t; the moves are 20 ms apart and the up comes at t + 200.
        long t = SystemClock.uptimeMillis();
        // y falls from 2000 to 500 at x = 10, an upward drag of 1500 px whose first move is only
        // 20 px.
        float[] ys = {2000, 1980, 1500, 1000, 500};
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 10, ys[i], 0));
        }
        // The up lands on the last y, so it adds no further movement.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, ys[ys.length - 1], 0));
    }

    /** Clicks the shown view in root whose text is this. */
    private static boolean clickText(View root, String text) {
        // Only shown views match, so hidden views with the same text are skipped.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root.performClick();
        }
        // The search is depth first in child order and stops at the first match. It returns
        // performClick's result, so a match with no click listener reports false.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View popup() {
        // The long-press menus here are popup windows, so they are reached through the latest
        // popup rather than as dialogs.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void myProfileShowsNameSexAndRegion() throws Exception {
        Account me = signedIn("13800990001", 1);
        // The profile is changed on the server before the app starts, so the me tab reads the new
        // values.
        me.call("POST", "/rest/change", json("{\"sex\":\"F\",\"around_site\":\"浙江杭州\"}"));
        MainActivity main = startOnMeTab(me);
        TextView name = (TextView) main.findViewById(R.id.tv_name);
        // The default name ends with the mobile's last four digits, here 0001. The region is
        // checked only once this name has loaded.
        waitUntil(() -> "用户0001".contentEquals(name.getText()));
        assertEquals("地区：浙江杭州", ((TextView) main.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void myPublishedPhotosPageOnAndOpenInDetail() throws Exception {
        Account me = signedIn("13800990002", 2);
        // Eleven photos are one page of ten plus one, so the first pull-up loads one more and the
        // second gets the end toast.
        for (int i = 0; i < 11; i++) {
            publish(me, 0, 2);
        }
        MainActivity main = startOnMeTab(me);
        View page = page(main, 0, R.id.rb_my_release);
        RecyclerView grid = (RecyclerView) page.findViewById(R.id.recyclerview);
        waitForItems(grid, 10);
        grid.scrollToPosition(9);
        // The grid must sit at its bottom, so the drag reaches the refresh layout instead of
        // scrolling the grid.
        waitUntil(() -> !grid.canScrollVertically(1));
        pullUp(page.findViewById(R.id.refreshLayout));
        waitForItems(grid, 11);
        grid.scrollToPosition(10);
        waitUntil(() -> !grid.canScrollVertically(1));
        pullUp(page.findViewById(R.id.refreshLayout));
        waitUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        // Position 10 is the eleventh photo. The intent carries all 11 ids and that position.
        grid.findViewHolderForAdapterPosition(10).itemView.performClick();
        // Taken at once: the shared-element exit would draw the cell's zero-high FaceMaskView,
        // which only Robolectric's legacy canvas does not skip.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(11, ((List<?>) detail.getSerializableExtra("photoIDs")).size());
        assertEquals(10, detail.getIntExtra("position", -1));
    }

    @Test
    public void photosThatContainMeOpenLockedThroughVerification() throws Exception {
        // The other account publishes two photos holding faces 3 and 4: first an open one (type
        // 0), then a locked one (type 1). The signed-in account's seed, 3, is in both.
        Account other = signedIn("13800990004", 4);
        publish(other, 0, 3, 4);
        publish(other, 1, 4, 3);
        Account me = signedIn("13800990003", 3);
        MainActivity main = startOnMeTab(me);
        RecyclerView grid = (RecyclerView) page(main, 1, R.id.rb_contains_me).findViewById(R.id.recyclerview);
        waitForItems(grid, 2);
        // Position 0, the locked photo, goes to face verification, while position 1, the open one,
        // goes straight to detail.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(CameraVerifyActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(PhotoDetailActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void favouriteIsListedAndDeletedByLongPress() throws Exception {
        Account other = signedIn("13800990006", 6);
        publish(other, 0, 6);
        Account me = signedIn("13800990005", 5);
        // Takes the first photo_id in the other account's own photo list.
        String photo = other.call("GET", "/rest/photo/my/1", null).replaceAll("(?s).*?\"photo_id\":(\\d+).*", "$1");
        me.call("POST", "/rest/photo/fav", json("{\"photo_id\":" + photo + "}"));
        MainActivity main = startOnMeTab(me);
        View page = page(main, 2, R.id.rb_favorites);
        RecyclerView grid = (RecyclerView) page.findViewById(R.id.recyclerview);
        waitForItems(grid, 1);
        // The long press opens a popup whose delete item removes the favourite, leaving the page's
        // empty view.
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertTrue(clickText(popup(), "删除"));
        waitUntil(() -> page.findViewById(R.id.ll_empty).isShown());
    }

    @Test
    public void followedFaceOpensItsPhotoAndIsUnfollowed() throws Exception {
        Account other = signedIn("13800990009", 9);
        String face = publish(other, 0, 9).get(0);
        Account me = signedIn("13800990007", 7);
        me.call("POST", "/rest/follow/add", json("{\"face_id\":" + face + "}"));
        long myId = server.userIdByMobile("13800990007");
        MainActivity main = startOnMeTab(me);
        View page = page(main, 3, R.id.rb_focus_face);
        RecyclerView[] grid = new RecyclerView[1];
        // The grid is looked up by polling, because it is not there when the page first appears.
        waitUntil(() -> (grid[0] = (RecyclerView) page.findViewById(R.id.recyclerview)) != null);
        waitForItems(grid[0], 1);
        // A plain tap opens the face search result, and a long press opens a popup with other
        // actions.
        grid[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(SearchFaceResultActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        grid[0].findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The popup labels hold a line break, and clickText needs the full text to match.
        assertTrue(clickText(popup(), "查看\n原图"));
        assertEquals(PhotoDetailActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        grid[0].findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertTrue(clickText(popup(), "取消\n盯TA"));
        // Unfollowing needs a second confirmation in a dialog. The wait then checks both the
        // server's follow count and the empty view.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitUntil(() -> server.followCount(myId) == 0 && page.findViewById(R.id.ll_empty).isShown());
    }

    @Test
    public void peopleWhoFollowMeAreListedAndOpenTheirHome() throws Exception {
        Account me = signedIn("13800990010", 10);
        // The signed-in account publishes its own face, and the other account follows that face,
        // which puts the other account among its followers.
        String face = publish(me, 0, 10).get(0);
        Account other = signedIn("13800990012", 12);
        other.call("POST", "/rest/follow/add", json("{\"face_id\":" + face + "}"));
        MainActivity main = startOnMeTab(me);
        View follow = page(main, 3, R.id.rb_focus_face);
        // The tab layout's child 0 is the strip holding one view per tab, so child 1 of the strip
        // is the second tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) follow.findViewById(R.id.tabLayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        RecyclerView[] list = new RecyclerView[1];
        // That list has no id used here, so it is found as the first shown RecyclerView.
        waitUntil(() -> (list[0] = find(follow, RecyclerView.class)) != null && list[0].getAdapter().getItemCount() == 1
                && list[0].getChildCount() == 1);
        View row = list[0].getChildAt(0);
        assertEquals("用户0012", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The row shows the follower's default name and an add action.
        assertEquals("添加", ((TextView) row.findViewById(R.id.tv_add)).getText().toString());
        row.performClick();
        Intent home = nextStarted(main);
        assertEquals(OthersHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(server.userIdByMobile("13800990012"), home.getLongExtra("userId", 0));
    }

    @Test
    public void meTabAfterMyFaceChangedElsewhereKeepsAutoLoginWorking() throws Exception {
        Account me = signedIn("13800990023", 23);
        startWithStoredLogin(me);
        // The app has been started once before the verified face is changed through a source-5
        // face lookup and the verifface call.
        String face = me.call("POST", "/rest/photo/getfacebyphoto", json("{\"source\":5,\"pic_url\":\"" + me.upload(jpeg(faceImage(24))) + "\"}"));
        me.call("POST", "/rest/user/verifface", json("{\"face_id\":" + face.replaceAll("(?s).*?\"face_id\":(\\d+).*", "$1") + "}"));
        MainActivity main = startOnMeTab(me);
        waitUntil(() -> "用户0023".contentEquals(((TextView) main.findViewById(R.id.tv_name)).getText()));
        // A new splash screen must still route straight to MainActivity. The latest toast is the
        // failure message, to explain a failed redirect.
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(ShadowToast.getTextOfLatestToast(), MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void guestMeTabSendsEditToLogin() throws Exception {
        // No login is stored here, so the tab is the guest version.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_me).performClick();
        waitUntil(() -> main.findViewById(R.id.iv_edit) != null && main.findViewById(R.id.iv_edit).isShown());
        main.findViewById(R.id.iv_edit).performClick();
        assertEquals(NewLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Opening login from the guest tab also finishes MainActivity.
        assertTrue(main.isFinishing());
    }

    /** The first shown view of this type in root. */
    private static <T extends View> T find(View root, Class<T> type) {
        // The search is depth first and returns the first shown match. The instanceof check in the
        // loop condition makes a non-group root run no iterations.
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void rename(EditPersonalInfoActivity edit, String name) throws Exception {
        // The username row opens an AlertDialog whose text field is found by type, since it is
        // reached through the dialog's decor view.
        edit.findViewById(R.id.rl_username).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
    }

    /** Picks the album's photo in the picker that this tap opens; returns the picker and its intent. */
    private static SelectPhotoActivity pickPhoto(android.app.Activity from, int button, Intent[] intent) throws Exception {
        // The picker's intent goes back through the caller's array, so later receiveResult calls
        // can name it.
        from.findViewById(button).performClick();
        intent[0] = nextStarted(from);
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, intent[0]).setup().get();
        GridView grid = (GridView) select.findViewById(R.id.gv_content);
        // The album holds exactly the one image the edit test inserted into MediaStore.
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        // A view made by the adapter for position 0 is passed in, so the click does not rely on
        // the grid having laid out its children.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        select.findViewById(R.id.tv_next).performClick();
        return select;
    }

    private static String profile(long id) throws Exception {
        // Reads the user's profile JSON through a new Account rather than the user's own.
        return new Account().call("GET", "/rest/user/index/0/" + id, null);
    }

    @Test
    public void editMyNameSexRegionAvatarAndBackground() throws Exception {
        Account me = signedIn("13800990013", 13);
        long myId = server.userIdByMobile("13800990013");
        // A MediaStore row is inserted first. Its DATA column gives the file path, and real JPEG
        // bytes are written there, with parent folders made, so the picker finds one loadable
        // photo.
        android.content.ContentValues row = new android.content.ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "me.jpg");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        android.content.ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        try (android.database.Cursor c = media.query(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row), null, null, null, null)) {
            c.moveToFirst();
            java.io.File photo = new java.io.File(c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)));
            photo.getParentFile().mkdirs();
            java.nio.file.Files.write(photo.toPath(), jpeg(faceImage(19)));
        }
        MainActivity main = startOnMeTab(me);
        waitUntil(() -> ((TextView) main.findViewById(R.id.tv_name)).length() > 0);
        main.findViewById(R.id.iv_edit).performClick();
        Intent editIntent = nextStarted(main);
        EditPersonalInfoActivity edit = Robolectric.buildActivity(EditPersonalInfoActivity.class, editIntent).setup().get();

        // " a " is three characters long yet is rejected, so the length rule applies to the
        // trimmed name.
        rename(edit, " a ");
        assertEquals("昵称长度必须大于2", ShadowToast.getTextOfLatestToast());
        rename(edit, "小明同学");
        edit.findViewById(R.id.rl_sex).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // isDataLoaded is read by reflection, and the location dialog is opened only once it is
        // true.
        waitUntil(() -> ReflectionHelpers.getField(edit, "isDataLoaded"));
        edit.findViewById(R.id.rl_location).performClick();
        android.app.Dialog wheel = ShadowDialog.getLatestDialog();
        waitUntil(() -> true);
        ((ListView) wheel.findViewById(R.id.dialog_wheel_province_wv)).performItemClick(null, 1, 1);
        waitUntil(() -> true);
        ((ListView) wheel.findViewById(R.id.dialog_wheel_city_wv)).performItemClick(null, 2, 2);
        waitUntil(() -> true);
        wheel.findViewById(R.id.dialog_wheel_ok_tv).performClick();
        waitUntil(() -> "天津市河西区".contentEquals(((TextView) edit.findViewById(R.id.tv_location)).getText())
                && "女".contentEquals(((TextView) edit.findViewById(R.id.tv_sex)).getText()));
        // Both edits are checked on the server, not just on screen.
        assertTrue(profile(myId).contains("\"user_name\":\"小明同学\""));
        assertTrue(profile(myId).contains("\"sex\":\"F\""));

        // The old icon is kept, to prove the avatar really changed.
        String oldIcon = FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_icon();
        Intent[] pick = new Intent[1];
        SelectPhotoActivity select = pickPhoto(edit, R.id.rl_avatar, pick);
        Intent cropIntent = nextStarted(select);
        // The picker starts only the crop screen.
        assertNull(shadowOf(select).getNextStartedActivity());
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, cropIntent).setup().get();
        waitUntil(() -> true);
        // Results between separately built activities are not delivered automatically. The crop
        // result goes to the picker by hand, and then the picker's result goes to the edit screen.
        crop.findViewById(R.id.tv_done).performClick();
        waitUntil(crop::isFinishing);
        shadowOf(select).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(edit).receiveResult(pick[0], shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        String icon = FaceLinkApplication.getInstance().getUserInfoModel().getBody().getUser_icon();
        assertTrue(!icon.equals(oldIcon) && profile(myId).contains("\"user_icon\":\"" + icon + "\""));

        // The background path has no crop step: the picker finishes itself, and its result is
        // passed with no data.
        select = pickPhoto(edit, R.id.fl_edit_background, pick);
        waitUntil(select::isFinishing);
        shadowOf(edit).receiveResult(pick[0], shadowOf(select).getResultCode(), null);
        String background = FaceLinkApplication.getInstance().getUserInfoModel().getBody().getBackground();
        assertTrue(background.length() > 0 && profile(myId).contains("\"background\":\"" + background + "\""));

        edit.findViewById(R.id.iv_back).performClick();
        // Main gets the edit screen's result by hand and then shows the edited name and region.
        shadowOf(main).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
        assertEquals("小明同学", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("地区：天津市河西区", ((TextView) main.findViewById(R.id.tv_address)).getText().toString());
    }

    /** The list of the others-home page at this tab, once it shows this many rows. */
    private static RecyclerView othersPage(OthersHomeActivity home, int tab, int button, int rows) throws Exception {
        home.findViewById(button).performClick();
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> {
            // These pages sit in the activity's own fragment manager, under the same pager tag
            // scheme.
            Fragment page = home.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
            list[0] = page == null || page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.recyclerview);
            // A page counts as loaded when its list shows exactly the given number of rows and at
            // least one child.
            return list[0] != null && list[0].getAdapter().getItemCount() == rows && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    /** From the me tab, opens the one photo that contains me and then its publisher's home. */
    private static OthersHomeActivity publisherHome(Account me, long publisher) throws Exception {
        MainActivity main = startOnMeTab(me);
        RecyclerView grid = (RecyclerView) page(main, 1, R.id.rb_contains_me).findViewById(R.id.recyclerview);
        // The account must appear in exactly one photo.
        waitForItems(grid, 1);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, nextStarted(main)).setup().get();
        Intent[] next = new Intent[1];
        // The avatar is tapped again on each poll until a tap starts an activity, as an early tap
        // starts nothing.
        waitUntil(() -> detail.findViewById(R.id.iv_avatar).performClick() && (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(publisher, next[0].getLongExtra("userId", 0));
        return Robolectric.buildActivity(OthersHomeActivity.class, next[0]).setup().get();
    }

    @Test
    public void friendsHomeFromPhotoDetailShowsTheirPhotosFollowersAndChat() throws Exception {
        Account friend = signedIn("13800990016", 16);
        // The friend publishes a photo with both faces and one alone, so the friend's home lists
        // two published photos and two that contain the friend.
        publish(friend, 0, 16, 15);
        String friendFace = publish(friend, 0, 16).get(0);
        // A third account follows the friend's face and becomes the single follower listed.
        signedIn("13800990018", 18).call("POST", "/rest/follow/add", json("{\"face_id\":" + friendFace + "}"));
        Account me = signedIn("13800990015", 15);
        // The friend sends a request to the signed-in account, which accepts it with status 1.
        String request = friend.call("POST", "/rest/photo/friend", json("{\"user_id\":" + server.userIdByMobile("13800990015") + "}"));
        // The greedy (?s).* before friend_id takes the last friend_id in the response, unlike the
        // first-match form used for photo_id.
        me.call("POST", "/rest/photo/passfriend", json("{\"status\":1,\"friend_id\":" + request.replaceAll("(?s).*\"friend_id\":(\\d+).*", "$1") + "}"));
        OthersHomeActivity home = publisherHome(me, server.userIdByMobile("13800990016"));
        waitUntil(() -> "用户0016".contentEquals(((TextView) home.findViewById(R.id.tv_name)).getText()));
        othersPage(home, 0, R.id.rb_release, 2);
        othersPage(home, 1, R.id.rb_contains, 2);
        RecyclerView followers = othersPage(home, 2, R.id.rb_follow, 1);
        assertEquals("用户0018", ((TextView) followers.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        home.findViewById(R.id.tv_send_message).performClick();
        Intent chat = nextStarted(home);
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the friend's default name.
        assertEquals("用户0016", chat.getStringExtra("userName"));
    }

    @Test
    public void strangersHomeOffersFriendRequestAndMyOwnFollowerRowNoAction() throws Exception {
        Account stranger = signedIn("13800990022", 22);
        String face = publish(stranger, 0, 22, 21).get(0);
        Account me = signedIn("13800990021", 21);
        // The signed-in account follows the stranger's face but is not a friend, so the home
        // offers a friend request and no message button.
        me.call("POST", "/rest/follow/add", json("{\"face_id\":" + face + "}"));
        long strangerId = server.userIdByMobile("13800990022");
        OthersHomeActivity home = publisherHome(me, strangerId);
        waitUntil(() -> home.findViewById(R.id.tv_add_friend).isShown());
        assertEquals(View.GONE, home.findViewById(R.id.tv_send_message).getVisibility());
        View myRow = othersPage(home, 2, R.id.rb_follow, 1).getChildAt(0);
        // The follower row for the signed-in account hides its add action, and tapping it only
        // shows a toast.
        assertEquals(View.GONE, myRow.findViewById(R.id.tv_add).getVisibility());
        myRow.performClick();
        assertEquals("这是您自己啊！", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.tv_add_friend).performClick();
        Intent request = nextStarted(home);
        assertEquals(AddFriendVerifyActivity.class.getName(), request.getComponent().getClassName());
        // The friend request screen receives the stranger's user id.
        assertEquals(strangerId, request.getLongExtra("userId", 0));
    }
}
