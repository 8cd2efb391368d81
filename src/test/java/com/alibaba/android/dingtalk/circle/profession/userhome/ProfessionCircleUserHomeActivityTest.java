package com.alibaba.android.dingtalk.circle.profession.userhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.server.FeedServer;
import com.alibaba.android.dingtalk.circlebase.CircleInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.R;

/**
 * A person's circle home opens through the circle module: his name in the header, his posts only;
 * scrolling to the end of them brings his next page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ProfessionCircleUserHomeActivityTest {

    @Test
    public void theUserPageShowsHisPostsUnderHisName() throws Exception {
        FeedServer.get().addCategory("org", "uh_feed", "uh_c", "All", "singleRow");
        FeedServer.get().setNick(7701L, "Lin");
        FeedServer.get().publish("uh_c", 7701L, "SINGLE", 1);
        FeedServer.get().publish("uh_c", 7702L, "SINGLE", 1);
        FeedServer.get().publish("uh_c", 7701L, "SINGLE", 1);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putLong("uid", 7701L);
        CircleInterface.getInstance().openUserPage(from, args);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProfessionCircleUserHomeActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        next.setClass(RuntimeEnvironment.getApplication(), ProfessionCircleUserHomeActivity.class);

        Activity page = Robolectric.buildActivity(ProfessionCircleUserHomeActivity.class, next).setup().get();
        RecyclerView list = page.findViewById(R.id.apcuh_recyclerview);
        ProfessionCircleUserHomeAdapter adapter = (ProfessionCircleUserHomeAdapter) list.getAdapter();
        for (int i = 0; i < 300 && (adapter.getDataSize() < 2 || adapter.personalPage == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        java.util.Set<Long> posts = new java.util.HashSet<>();
        for (int k = 0; k < adapter.getDataSize(); k++) {
            ContentObject post = (ContentObject) ((unnamed.ComponentItem<?>) adapter.getItem(k)).data;
            assertEquals(7701L, post.authorId);
            posts.add(post.postId);
        }
        assertEquals(2, posts.size());
        assertEquals("Lin", ((TextView) page.findViewById(R.id.apcuh_title)).getText().toString());
        assertEquals(-101, adapter.getItemViewType(0));
        assertTrue(!page.isFinishing());
    }

    @Test
    public void scrollingToTheEndOfHisPostsLoadsTheNextPage() throws Exception {
        for (int i = 0; i < 23; i++) {
            FeedServer.get().publish("uh_c", 7703L, "SINGLE", 1);
        }
        Bundle args = new Bundle();
        args.putLong("uid", 7703L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfessionCircleUserHomeActivity.class);
        intent.putExtras(args);
        org.robolectric.android.controller.ActivityController<ProfessionCircleUserHomeActivity> controller =
                Robolectric.buildActivity(ProfessionCircleUserHomeActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.apcuh_recyclerview);
        ProfessionCircleUserHomeAdapter adapter = (ProfessionCircleUserHomeAdapter) list.getAdapter();
        for (int i = 0; i < 300 && postsShown(adapter) < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(20, postsShown(adapter));

        for (int i = 0; i < 100 && postsShown(adapter) < 23; i++) {
            list.smoothScrollBy(0, 100000);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(10);
        }
        assertEquals(23, postsShown(adapter));
        controller.pause().stop().destroy();
    }

    private static int postsShown(ProfessionCircleUserHomeAdapter adapter) {
        java.util.Set<Long> posts = new java.util.HashSet<>();
        for (int k = 0; k < adapter.getDataSize(); k++) {
            posts.add(((ContentObject) ((unnamed.ComponentItem<?>) adapter.getItem(k)).data).postId);
        }
        return posts.size();
    }

    @Test
    public void aPageWithoutAPersonCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfessionCircleUserHomeActivity.class);
        assertTrue(Robolectric.buildActivity(ProfessionCircleUserHomeActivity.class, intent).setup().get().isFinishing());
    }
}
