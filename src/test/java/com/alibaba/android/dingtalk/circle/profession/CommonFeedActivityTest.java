package com.alibaba.android.dingtalk.circle.profession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.template.view.ProfessionVideoColumnView;
import com.alibaba.android.dingtalk.circle.server.FeedServer;
import com.alibaba.android.dingtalk.circle.widget.ConCircleTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppResources2;
import unnamed.FeedPager;

/**
 * The common feed opened by its link: its title from the link, the feed server's categories as
 * tabs, and the first tab's posts as rows of its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CommonFeedActivityTest {

    @Test
    public void theLinkOpensTheFeedWithItsTabsAndPosts() throws Exception {
        FeedServer.get().addCategory("org", "news", "cf_news", "News", "singleRow");
        FeedServer.get().publish("cf_news", 7L, "SINGLE", 1);
        FeedServer.get().post(FeedServer.get().publish("cf_news", 4101L, "SINGLE", 1)).text = "Lunch is at noon";
        FeedServer.get().setNick(4101L, "Ann Lee");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("dingtalk://dingtalkclient/page/circle_common_feed?title=Company%20news&navItem=SEND&tenant=org&tenantBizId=news"));
        ActivityController<CommonFeedActivity> controller = Robolectric.buildActivity(CommonFeedActivity.class, intent).setup();
        CommonFeedActivity page = controller.get();
        assertEquals("Company news", ((TextView) page.findViewById(AppResources2.IdRes.circle_actionbar_title)).getText().toString());

        ConCircleTabView tabs = page.findViewById(AppResources2.id.profession_circle_tabview);
        RecyclerView list = null;
        for (int i = 0; i < 300 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() < 3); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            list = page.findViewById(AppResources2.IdRes.profession_recycleview);
        }
        assertTrue(tabs.getChildCount() >= 1);
        // The feed is the page's CircleCommonFeedFg, which shows these tabs.
        android.support.v4.app.Fragment feed = page.getSupportFragmentManager().findFragmentById(AppResources2.IdRes.feed_container);
        assertTrue(feed instanceof CircleCommonFeedFg);
        assertTrue(feed.getView().findViewById(AppResources2.id.profession_circle_tabview) == tabs);
        assertEquals("News", ((TextView) tabs.getChildAt(tabs.getItemSelected())).getText().toString());
        // Two post rows (and the rows between and after them); a post shows its author and its text.
        assertTrue(list.getAdapter().getItemCount() >= 3);
        for (int i = 0; i < 300 && !(shows(list, "Ann Lee") && shows(list, "Lunch is at noon")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(shows(list, "Ann Lee"));
        assertTrue(shows(list, "Lunch is at noon"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aVideoColumnsPostShowsItsCoverAndOpensItsPage() throws Exception {
        FeedServer.get().addCategory("org", "columns", "cf_col", "Columns", "singleRow");
        long postId = FeedServer.get().publish("cf_col", 4102L, "SINGLE", 10005);
        FeedServer.get().post(postId).picMediaId = "cf_column_cover.jpg";
        FeedServer.get().post(postId).linkUrl = "dingtalk://dingtalkclient/page/circle_mate_detail?postId=" + postId;
        CommonFeedActivity page = Robolectric.buildActivity(CommonFeedActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("dingtalk://dingtalkclient/page/circle_common_feed?tenant=org&tenantBizId=columns"))).setup().get();
        ProfessionVideoColumnView column = null;
        for (int i = 0; i < 300 && (column == null || !VideoRecommendActivityTest.showsCover(column, "cf_column_cover.jpg")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            column = VideoRecommendActivityTest.find(page.findViewById(AppResources2.IdRes.profession_recycleview), ProfessionVideoColumnView.class);
        }
        assertTrue(VideoRecommendActivityTest.showsCover(column, "cf_column_cover.jpg"));
        column.performClick();
        Intent next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(String.valueOf(postId), next.getData().getQueryParameter("postId"));
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void choosingATabShowsThatCategorysPosts() throws Exception {
        FeedServer.get().addCategory("org", "tabs", "cf_a", "A", "singleRow");
        FeedServer.get().addCategory("org", "tabs", "cf_b", "B", "singleRow");
        FeedServer.get().publish("cf_b", 9L, "SINGLE", 1);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("dingtalk://dingtalkclient/page/circle_common_feed?tenant=org&tenantBizId=tabs"));
        ActivityController<CommonFeedActivity> controller = Robolectric.buildActivity(CommonFeedActivity.class, intent).setup();
        CommonFeedActivity page = controller.get();
        ConCircleTabView tabs = page.findViewById(AppResources2.id.profession_circle_tabview);
        for (int i = 0; i < 300 && tabs.getChildCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(0, tabs.getItemSelected());

        tabs.getChildAt(1).performClick();
        ViewPager pager = page.findViewById(AppResources2.IdRes.profession_circle_viewpager);
        FeedPager shown = null;
        for (int i = 0; i < 300 && (shown == null || shown.adapter.getDataSize() == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            for (int c = 0; c < pager.getChildCount(); c++) {
                Object tag = pager.getChildAt(c).getTag(AppResources2.TagRes.key_circle_view_pager);
                if (tag instanceof FeedPager && "cf_b".equals(((FeedPager) tag).categoryId)) {
                    shown = (FeedPager) tag;
                }
            }
        }
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, shown.adapter.getDataSize());
        controller.pause().stop().destroy();
    }

    /** A name the page has no button for, before a known one, still leaves the known one's button. */
    @Test
    public void anUnknownActionBeforeAKnownOneStillShowsItsButton() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("dingtalk://dingtalkclient/page/circle_common_feed?title=News&navItem=SHARE_SEND&tenant=org&tenantBizId=news"));
        ActivityController<CommonFeedActivity> controller = Robolectric.buildActivity(CommonFeedActivity.class, intent).setup();
        ViewGroup actions = controller.get().findViewById(AppResources2.IdRes.ll_right_action_container);
        assertEquals(1, actions.getChildCount());
        assertEquals("SEND", actions.getChildAt(0).getTag());
        controller.pause().stop().destroy();
    }
}
