package com.alibaba.android.dingtalk.circle.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.dingtalk.circle.server.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The trade app's feed page: given its app id, it finds the app's category and lists its posts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class KKExportFeedsFragmentTest {

    @Test
    public void listsThePostsOfTheTradeAppsCategory() throws Exception {
        FeedServer.get().addCategory("CONTENT_INDUSTRY", "trade_kankan", "kk1", "Kankan", "singleRow");
        FeedServer.get().publish("kk1", 9L, "SINGLE", 1);
        FeedServer.get().publish("kk1", 9L, "SINGLE", 1);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KKExportFeedsFragment fragment = new KKExportFeedsFragment();
        fragment.setAppId("trade_kankan");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        for (int i = 0; i < 300 && (fragment.recyclerView.getAdapter() == null
                || ((unnamed.FeedsAdapter) fragment.recyclerView.getAdapter()).getDataSize() < 2); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        RecyclerView.Adapter adapter = fragment.recyclerView.getAdapter();
        assertEquals("kk1", ((unnamed.FeedsAdapter) adapter).getCategoryId());
        assertTrue(((unnamed.FeedsAdapter) adapter).getDataSize() >= 2);
    }
}
