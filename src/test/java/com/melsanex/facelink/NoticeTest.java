/*
 * Robolectric tests of the notice screen behind the bell on the focus tab, run against the server
 * through accounts from signedIn. A second account publishes a photo of the first user's face,
 * then comments on and follows that face, giving the first user two notices. One test reads a
 * notice by tapping it and the rest through read-all, checking the server's unread count after
 * each step. The other changes notice settings and checks the app's cached user model and the
 * server profile.
 */
package com.melsanex.facelink;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.model.db.UserModel;
import com.melsanex.facelink.module.detail.PhotoDetailActivity;
import com.melsanex.facelink.module.notice.NoticeActivity;
import com.melsanex.facelink.module.notice.NoticeSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.melsanex.facelink.SettingsTest.asApp;
import static com.melsanex.facelink.SettingsTest.dialogText;
import static com.melsanex.facelink.SettingsTest.main;
import static com.melsanex.facelink.SettingsTest.open;
import static com.melsanex.facelink.SettingsTest.profile;
import static com.melsanex.facelink.SettingsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Notices (the bell on the focus tab) and their settings. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends AppTestSupport {

    /**
     * Pulls the first value of key out of raw JSON text with one regex: the lazy prefix stops at
     * the first "key":, an optional quote is skipped, and the run of characters before the next
     * quote, comma or closing brace replaces the whole string. For
     * {"body":[{"photo_id":42,"x":1}]} and key photo_id the result is 42. If the key is absent the
     * pattern does not match and replaceAll returns the JSON unchanged.
     */
    private static String first(String json, String key) {
        return json.replaceAll("(?s).*?\"" + key + "\":\"?([^\",}]+).*", "$1");
    }

    /** Another user publishes a photo of me, then comments on my face and follows it: two notices for me. */
    private static void noticesFromAnotherUser(String mobile, int seed, int mySeed) throws Exception {
        Account other = signedIn(mobile, seed);
        // The published face has seed mySeed, so the photo shows the first user; the ids read
        // below go into the JSON bodies unquoted, as numbers.
        other.publish(mySeed);
        String photo = first(other.call("GET", "/rest/photo/my/1", null), "photo_id");
        String face = first(other.call("GET", "/rest/photo/facelist/1/" + photo, null), "face_id");
        MediaType json = MediaType.parse("application/json");
        other.call("POST", "/rest/photo/comment", RequestBody.create(json, "{\"photo_id\":" + face + ",\"content\":\"好看\"}"));
        other.call("POST", "/rest/follow/add", RequestBody.create(json, "{\"face_id\":" + face + "}"));
    }

    /**
     * The bell is looked up again on every check because it can be null until the focus tab's
     * content is in place; only once it is shown is it opened.
     */
    private NoticeActivity notices() throws Exception {
        main.findViewById(R.id.tv_tab_focus).performClick();
        waitUntil(() -> main.findViewById(R.id.iv_notice) != null && main.findViewById(R.id.iv_notice).isShown());
        return open(main, R.id.iv_notice, NoticeActivity.class);
    }

    /**
     * The server's unread notice count, read as the string held under body.
     */
    private static String unread() throws Exception {
        return first(asApp("/rest/chat/getUnreadCount"), "body");
    }

    @Test
    public void readOneNoticeThenAll() throws Exception {
        Account me = signedIn("13800002001", 12);
        // The other account publishes seed 12, the face of this account, so both notices are
        // addressed here.
        noticesFromAnotherUser("13800002002", 13, 12);
        start(me);
        NoticeActivity notices = notices();
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getChildCount() == 2);
        // Two rows, one per notice; the top row's text names the sender by the last four digits of
        // its mobile.
        assertEquals("用户2002盯了你的FACE", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertTrue(list.getChildAt(1).findViewById(R.id.badge_unread).isShown());

        // Opening the unread second row shows the photo's detail and marks only that notice read,
        // leaving one unread on the server.
        list.getChildAt(1).performClick();
        Intent detail = nextStarted(notices);
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", unread());

        // Read-all asks for confirmation; the wait covers both the server count reaching 0 and the
        // top row's badge being hidden.
        notices.findViewById(R.id.iv_read_all).performClick();
        dialogText("确定").performClick();
        waitUntil(() -> "0".equals(unread()) && !list.getChildAt(0).findViewById(R.id.badge_unread).isShown());
    }

    @Test
    public void noticeSwitchesAndQuietHoursReachTheServer() throws Exception {
        start(signedIn("13800002003", 15));
        NoticeSettingActivity settings = open(notices(), R.id.iv_setting, NoticeSettingActivity.class);
        assertEquals("每日23:00-次日08:00", ((TextView) settings.findViewById(R.id.tv_notice_time)).getText().toString());

        // The reply switch must set comment_notice to 0 both in the cached user model and in the
        // profile the server returns.
        settings.findViewById(R.id.switch_reply).performClick();
        waitUntil(() -> FaceLinkApplication.getInstance().getUserInfoModel().getBody().getComment_notice() == 0);
        assertTrue(profile().contains("\"comment_notice\":0"));

        settings.findViewById(R.id.rl_notice_time).performClick();
        // In the time dialog, the first content child holds at index 1 a group whose two
        // NumberPickers are the start and end hours; 22 and 7 become 22:00 and 07:00.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup pickers = (ViewGroup) root.getChildAt(1);
        ((NumberPicker) pickers.getChildAt(0)).setValue(22);
        ((NumberPicker) pickers.getChildAt(1)).setValue(7);
        dialogText("确定").performClick();
        TextView time = (TextView) settings.findViewById(R.id.tv_notice_time);
        waitUntil(() -> "每日22:00-次日07:00".equals(time.getText().toString()));
        assertTrue(profile().contains("\"no_remind_start_time\":\"22:00\",\"no_remind_end_time\":\"07:00\""));

        // Checked with no wait, so the cached model is expected to change as the switch is
        // clicked, while the quiet-hours start set above is kept.
        settings.findViewById(R.id.switch_receive_notice).performClick();
        UserModel me = FaceLinkApplication.getInstance().getUserInfoModel().getBody();
        assertFalse(me.getReceive_notice());
        assertEquals("22:00", me.getNo_remind_start_time());
    }
}
