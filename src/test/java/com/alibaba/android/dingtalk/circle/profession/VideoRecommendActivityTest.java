package com.alibaba.android.dingtalk.circle.profession;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.dingtalk.circle.server.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CircleFeedAdapter2;
import unnamed.R;

/** A video tapped in a row of videos of the common feed opens the common video page, which shows the video alone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class VideoRecommendActivityTest {

    @Test
    public void aVideoOfTheCommonFeedOpensTheCommonVideoPage() throws Exception {
        FeedServer.get().addCategory("org", "vr_common", "vr_c", "Videos", "doubleColumn");
        long video = FeedServer.get().publish(null, 5L, "VIDEO", 3);
        FeedServer.get().publishList("vr_c", 5L, video, FeedServer.get().publish(null, 6L, "VIDEO", 3));
        Intent feedLink = new Intent(Intent.ACTION_VIEW, Uri.parse("dingtalk://dingtalkclient/page/circle_common_feed?title=t&tenant=org&tenantBizId=vr_common"));
        Activity feed = Robolectric.buildActivity(CommonFeedActivity.class, feedLink).setup().get();
        View left = null;
        for (int i = 0; i < 300 && (left == null || !left.isShown()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            left = feed.findViewById(R.id.ipdcv_left_video);
        }
        // The row shows the videos side by side; the left one tapped opens its page.
        left.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonVideoRecommendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(video), next.getData().getQueryParameter("postId"));
        assertEquals(1, shownPosts(next, CommonVideoRecommendActivity.class, 1));
    }

    private static int shownPosts(Intent intent, Class<? extends Activity> screen, int expected) throws Exception {
        Activity page = Robolectric.buildActivity(screen, intent).setup().get();
        CircleFeedAdapter2 adapter = (CircleFeedAdapter2) ((RecyclerView) page.findViewById(R.id.video_recommend_list)).getAdapter();
        for (int i = 0; i < 300 && adapter.getDataSize() < expected; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        return adapter.getDataSize();
    }
}
