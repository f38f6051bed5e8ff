/*
 * Checks the home feed against the test server. One account publishes eleven photos and sets an
 * ad, then upward drags page the feed until the end toast shows. After a twelfth photo, a downward
 * drag refreshes the feed, and the test checks which activity the ad row and a photo row each
 * start.
 */
package com.melsanex.facelink;

import android.content.Intent;
import android.view.View;

import com.melsanex.facelink.module.detail.PhotoDetailActivity;
import com.melsanex.facelink.module.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.melsanex.facelink.HomeDetailTest.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home feed on a server of its own, whose photos it counts. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends AppTestSupport {

    @Test
    public void homeFeedPagesRefreshesAndOpensAdAndDetail() throws Exception {
        Account alice = signedIn("13800004001", 41);
        // Eleven photos fill one page of ten plus one more, so exactly one load-more succeeds
        // before the end toast.
        for (int i = 0; i < 11; i++) alice.publish(41);
        server.setAd(alice.upload(jpeg(faceImage(1))), "www.example.com/ad");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = HomeDetailTest.home(main);
        View refresh = main.findViewById(R.id.refreshLayout);
        // With the ad shown, the adapter has one row more than its data: ten photos plus the ad
        // row make 11.
        waitUntil(() -> home.mAdapter.getItemCount() == 11);
        assertTrue(home.mAdapter.isShowAD());

        // The list is first brought to its bottom, and the drag waits until it cannot scroll
        // further down, so the drag reaches the refresh layout rather than scrolling the list.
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
        // A refresh replaces the list with the first page. The new photo now leads with a larger
        // id, and the size drops back to 10.
        waitUntil(() -> home.mAdapter.getDataList().get(0).getPhoto_id() > first);
        assertEquals(10, home.mAdapter.getDataList().size());

        home.mRvContent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv).performClick();
        Intent ad = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("http://www.example.com/ad", ad.getDataString());

        // Row 2 is data index 1 because row 0 is the ad, so the detail intent carries position 1
        // and the photo id at index 1.
        home.mRvContent.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = nextStarted(main);
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals(home.mAdapter.getDataList().get(1).getPhoto_id(),
                ((ArrayList<?>) detail.getSerializableExtra("photoIDs")).get(1));
    }
}
