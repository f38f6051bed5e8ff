package com.melsanex.facelink;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melsanex.facelink.module.detail.PhotoDetailActivity;
import com.melsanex.facelink.module.home.HomeFragment;
import com.melsanex.facelink.utils.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeDetailTest extends AppTestSupport {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private void signIn(String mobile, int seed) throws Exception {
        signedIn(mobile, seed).useInApp();
        SPUtil.putLong("USER_ID", server.userIdByMobile(mobile));
    }

    private HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getFragmentManager().findFragmentByTag("0");
    }

    /** A finger drag on the view by dy pixels (negative: up). */
    private static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + Math.signum(dy) * 30, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static Intent started(Activity a) throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void homeFeedPagesRefreshesAndOpensAdAndDetail() throws Exception {
        Account alice = signedIn("13800004001", 41);
        for (int i = 0; i < 11; i++) alice.publish(41);
        server.setAd(alice.upload(jpeg(faceImage(1))), "www.example.com/ad");
        MainActivity main = open(MainActivity.class, null);
        HomeFragment home = home(main);
        View refresh = main.findViewById(R.id.refreshLayout);
        waitUntil(() -> home.mAdapter.getItemCount() == 11);
        assertTrue(home.mAdapter.isShowAD());

        home.mRvContent.scrollToPosition(10);
        waitUntil(() -> !home.mRvContent.canScrollVertically(1));
        drag(refresh, -300);
        waitUntil(() -> home.mAdapter.getDataList().size() == 11);
        drag(refresh, -300);
        waitUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));

        long first = home.mAdapter.getDataList().get(0).getPhoto_id();
        alice.publish(42);
        home.mRvContent.scrollToPosition(0);
        waitUntil(() -> !home.mRvContent.canScrollVertically(-1));
        drag(refresh, 600);
        waitUntil(() -> home.mAdapter.getDataList().get(0).getPhoto_id() > first);
        assertEquals(10, home.mAdapter.getDataList().size());

        home.mRvContent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv).performClick();
        Intent ad = started(main);
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("http://www.example.com/ad", ad.getDataString());

        home.mRvContent.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = started(main);
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals(home.mAdapter.getDataList().get(1).getPhoto_id(),
                ((ArrayList<?>) detail.getSerializableExtra("photoIDs")).get(1));
    }
}
