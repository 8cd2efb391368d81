package com.alibaba.android.dingtalk.circle.export;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryResultObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.server.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The exported feed of an app finds the app's first category on the feed server, then shows its
 * posts page by page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class KKExportFeedsPresenterTest {

    private final List<String> heard = new CopyOnWriteArrayList<>();

    private final KKExportFeedsPresenter.IView view = new KKExportFeedsPresenter.IView() {
        public void showFeeds(List<ContentObject> contents, boolean loadMore, boolean isCache) {
            heard.add((contents == null ? "none" : contents.size() + " posts") + (loadMore ? " more" : "") + (isCache ? " cache" : ""));
        }

        public void onCategoryFetched(ContentCategoryObject category) {
            heard.add("category " + category.name);
        }
    };

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 300 && heard.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(heard.toString(), count, heard.size());
    }

    @Test
    public void findsTheAppsCategoryThenShowsItsPosts() throws Exception {
        FeedServer.get().addCategory("CONTENT_INDUSTRY", "shop_feed", "shop1", "Shops", "singleRow");
        FeedServer.get().addCategory("CONTENT_INDUSTRY", "shop_feed", "shop2", "More shops", "singleRow");
        for (int i = 0; i < 3; i++) {
            FeedServer.get().publish("shop1", 9L, "SINGLE", 1);
        }
        KKExportFeedsPresenter presenter = new KKExportFeedsPresenter("shop_feed", view);
        presenter.start2();
        await(1);
        assertEquals("shop1", presenter.getCategoryId());
        presenter.fetchFeeds(true, null);
        await(2);
        presenter.fetchFeeds(true, null);
        await(3);
        assertEquals("[category Shops, 3 posts, none more]", heard.toString());
    }

    @Test
    public void aCachedCategoryNeverReplacesTheOneSet() {
        KKExportFeedsPresenter presenter = new KKExportFeedsPresenter("other_feed", view);
        ContentCategoryObject fresh = new ContentCategoryObject();
        fresh.categoryId = "a";
        fresh.name = "A";
        ContentCategoryObject cached = new ContentCategoryObject();
        cached.categoryId = "b";
        cached.name = "B";
        ContentCategoryResultObject result = new ContentCategoryResultObject();
        result.categories = Arrays.asList(null, fresh);
        presenter.applyCategory(result, false);
        result.categories = Arrays.asList(cached);
        presenter.applyCategory(result, true);
        presenter.applyCategory(null, false);
        assertEquals("a", presenter.getCategoryId());
        assertEquals("[category A]", heard.toString());
    }
}
