/*
 * Tests two first-run behaviours against the test server. First, the recommendation screen's
 * follow toggles and its hand-off to the main screen. Second, the usage-time reporting that starts
 * and ends through LaunchTimeService as the app comes to the front and leaves.
 */
package com.melsanex.facelink;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melsanex.facelink.base.BaseActivity;
import com.melsanex.facelink.module.login.FirstRecommendFriendActivity;
import com.melsanex.facelink.service.LaunchTimeService;
import com.melsanex.facelink.utils.AppUtils;
import com.melsanex.facelink.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest extends AppTestSupport {

    @Test
    public void firstRunRecommendationsFollowAndUnfollow() throws Exception {
        // User 51 publishes a photo of faces 51 and 52, so user 52 appears in it.
        signedIn("13800000051", 51).publish(51, 52);
        signedIn("13800000052", 52).useInApp();
        long me = server.userIdByMobile("13800000052");
        FirstRecommendFriendActivity activity = Robolectric.buildActivity(FirstRecommendFriendActivity.class).setup().get();
        RecyclerView withYou = (RecyclerView) activity.findViewById(R.id.rv_with_you);
        waitUntil(() -> withYou.getChildCount() == 1);
        // When the list loads, the server already counts one follow for this user, before any tap.
        assertEquals(1, server.followCount(me));

        withYou.getChildAt(0).findViewById(R.id.iv_follow).performClick();
        // The toast is read right after the click, so it is shown before any server reply.
        assertEquals("取消盯TA", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> server.followCount(me) == 0);
        withYou.getChildAt(0).findViewById(R.id.iv_follow).performClick();
        // A second tap on the same button follows again.
        waitUntil(() -> server.followCount(me) == 1);

        activity.findViewById(R.id.tv_complete).performClick();
        // Finishing the screen starts the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Started services are drained until one targets LaunchTimeService, and other services are
     * skipped. One must be queued, or getNextStartedService returns null and getComponent throws.
     */
    private static Intent nextLaunchTimeIntent() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(LaunchTimeService.class.getName()));
        return intent;
    }

    @Test
    public void usageTimeIsReportedWhenTheAppComesToTheFrontAndLeaves() throws Exception {
        signedIn("13800000061", 61).useInApp();
        // BaseActivity.isActive is static, so it is set before the activity is built to keep
        // earlier state out of this test.
        BaseActivity.isActive = false;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent start = nextLaunchTimeIntent();
        // The service is run by hand with the queued Intent, because Robolectric does not start
        // it.
        Robolectric.buildService(LaunchTimeService.class, start).create().startCommand(0, 1);
        // A stored USED_ITEM_ID marks a usage period that has begun on the server.
        waitUntil(() -> !SPUtil.getString("USED_ITEM_ID", "").isEmpty());

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = RuntimeEnvironment.getApplication().getPackageName();
        // The app's own process is listed as cached, so when the activity stops the app looks to
        // be in the background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        main.pause().stop();
        Intent stop = nextLaunchTimeIntent();
        // The stop Intent must carry start=false; the default of true makes a missing extra fail.
        assertFalse(stop.getBooleanExtra("start", true));
        Robolectric.buildService(LaunchTimeService.class, stop).create().startCommand(0, 2);
        // The stored id is cleared once the period is closed.
        waitUntil(() -> SPUtil.getString("USED_ITEM_ID", "").isEmpty());
        JsonObject launch = new JsonParser().parse(server.launches(server.userIdByMobile("13800000061")).get(0)).getAsJsonObject();
        assertEquals(AppUtils.getAppVersionName(), launch.get("version").getAsString());
        // The recorded period has a positive start and an end no earlier than the start.
        assertTrue(launch.get("end").getAsLong() >= launch.get("start").getAsLong() && launch.get("start").getAsLong() > 0);
    }
}
