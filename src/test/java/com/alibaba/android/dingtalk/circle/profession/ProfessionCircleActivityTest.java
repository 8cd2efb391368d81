package com.alibaba.android.dingtalk.circle.profession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.alibaba.android.dingtalk.circle.server.FeedServer;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppResources2;
import unnamed.FeedPager;
import unnamed.VideoPlayer;

/** The circle's home link opens its feed page on the category it names, with that category's posts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ProfessionCircleActivityTest {

    @Test
    public void theHomeLinkOpensTheFeedOnItsCategory() throws Exception {
        FeedServer.get().addCategory("org", "circle_home", "pc_first", "First", "singleRow");
        FeedServer.get().addCategory("org", "circle_home", "pc_home", "Home", "singleRow");
        FeedServer.get().publish("pc_home", 5L, "SINGLE", 1);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("dingtalk://dingtalkclient/page/profession_circle_home?tenant=org&tenantBizId=circle_home&categoryId=pc_home&from=test");
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProfessionCircleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pc_home", next.getStringExtra("categoryId"));

        ActivityController<ProfessionCircleActivity> controller = Robolectric.buildActivity(ProfessionCircleActivity.class, next).setup();
        ViewPager pager = controller.get().findViewById(AppResources2.IdRes.profession_circle_viewpager);
        // The feed is the page's ProfessionCircleFg, which holds the pager.
        android.support.v4.app.Fragment feed = controller.get().getSupportFragmentManager().findFragmentById(AppResources2.IdRes.feed_container);
        assertEquals(ProfessionCircleFg.class, feed.getClass());
        assertTrue(feed.getView().findViewById(AppResources2.IdRes.profession_circle_viewpager) == pager);
        FeedPager shown = null;
        for (int i = 0; i < 300 && (shown == null || shown.adapter.getDataSize() == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            for (int c = 0; c < pager.getChildCount(); c++) {
                Object tag = pager.getChildAt(c).getTag(AppResources2.TagRes.key_circle_view_pager);
                if (tag instanceof FeedPager && "pc_home".equals(((FeedPager) tag).categoryId)) {
                    shown = (FeedPager) tag;
                }
            }
        }
        assertNotNull(shown);
        assertEquals(1, shown.adapter.getDataSize());
        controller.pause().stop().destroy();
    }

    /** The circle home plays its first video post in the feed pages' player. */
    @Test
    public void theHomePlaysItsFirstVideoPost() throws Exception {
        FeedServer.get().addCategory("org", "circle_videos", "pc_videos", "Videos", "singleRow");
        FeedServer.get().post(FeedServer.get().publish("pc_videos", 5L, "VIDEO", 3)).videoMediaId = "home_dawn.mp4";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("dingtalk://dingtalkclient/page/profession_circle_home?tenant=org&tenantBizId=circle_videos&categoryId=pc_videos");
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ActivityController<ProfessionCircleActivity> controller = Robolectric.buildActivity(ProfessionCircleActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        for (int i = 0; i < 300 && !"home_dawn.mp4".equals(VideoPlayer.getInstance().getVideoUrl()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("home_dawn.mp4", VideoPlayer.getInstance().getVideoUrl());
        controller.pause().stop().destroy();
    }

    /** A teenager whose page asks for a password is sent to the no-access page and loses the feed on return. */
    @Test
    public void aTeenagerWithoutThePasswordLosesThePage() throws Exception {
        FeedServer.get().setIdentity("TEENAGE", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfessionCircleActivity.class);
        ActivityController<ProfessionCircleActivity> controller = Robolectric.buildActivity(ProfessionCircleActivity.class, intent).setup();
        Intent noAccess = null;
        for (int i = 0; i < 300 && noAccess == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            noAccess = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(noAccess.getDataString().contains("teenage-mode-no-access"));
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @After
    public void resetIdentity() {
        FeedServer.get().setIdentity(null, false);
    }
}
