package com.alibaba.android.dingtalk.circle.profession.presenter;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCGetUserIdentityResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ParentControlModelResponseObject;
import com.alibaba.android.dingtalk.circle.server.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CircleEventDispatcher;
import unnamed.PostEvent;

/**
 * The circle feed loads its tabs from the feed server, then each tab's posts page by page; the
 * first page is kept in the cache, and a deleted post leaves the cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ProfessionCirclePresenterTest {

    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final List<ContentCategoryObject> tabs = new CopyOnWriteArrayList<>();
    private final List<ContentObject> first = new CopyOnWriteArrayList<>();

    private final ProfessionCirclePresenter.IProfessionCircleView feedView = new ProfessionCirclePresenter.IProfessionCircleView() {
        public boolean isActive() {
            return true;
        }

        public void showCategoryContents(String categoryId, List<ContentObject> contents, boolean loadMore, boolean isCache) {
            if (first.isEmpty() && contents != null) {
                first.addAll(contents);
            }
            heard.add(categoryId + (contents == null ? " none" : " " + contents.size()) + (loadMore ? " more" : "") + (isCache ? " cache" : ""));
        }

        public void getCategoryContentsError(String categoryId, String errorCode, String errorMsg, boolean loadMore, boolean isCache) {
            heard.add(categoryId + " error " + errorCode);
        }
    };

    private final CircleTabPresenter.IProfessionCircleTabView tabView = new CircleTabPresenter.IProfessionCircleTabView() {
        public boolean isActive() {
            return true;
        }

        public void showCategories(List<ContentCategoryObject> categoryObjects, boolean isCacheData) {
            if (!isCacheData) {
                tabs.addAll(categoryObjects);
                heard.add("tabs " + categoryObjects.size());
            }
        }

        public void onLoadCategoryError(String errorCode, String errorMsg) {
            heard.add("tabs error " + errorCode);
        }

        public void refreshTabs() {
        }

        public void showParentControl(ParentControlModelResponseObject modelData) {
        }

        public void refreshContentBySelectInterest() {
        }

        public void showSubscribeResult() {
        }

        public void onFetchJuvenileModelCompleted(CCGetUserIdentityResponseObject responseModel) {
        }

        public void onJuvenilePwdStatusChanged(boolean isOpen) {
        }

        public void onUserIdentityChanged(boolean isJuvenile) {
        }

        public void onParentControlChecked() {
        }

        public void onPlateDataChanged() {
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
    public void tabsThenPostsPageByPageThenFromTheCache() throws Exception {
        FeedServer.get().addCategory(null, null, "news", "News", "singleRow");
        for (int i = 0; i < 25; i++) {
            FeedServer.get().publish("news", 7L, "SINGLE", 1);
        }
        CircleTabPresenter tabPresenter = new CircleTabPresenter(tabView);
        tabPresenter.loadCategories(null, null, null);
        await(1);
        ContentCategoryObject news = tabs.get(0);
        assertEquals("singleRow", news.displayStyle.displayStyle);

        ProfessionCirclePresenter presenter = new ProfessionCirclePresenter(feedView);
        presenter.fetchContents(news, false, null);
        await(2);
        presenter.fetchContents(news, true, null);
        await(3);
        presenter.fetchContents(news, true, null);
        await(4);
        assertEquals("[tabs 1, news 20, news 5 more, news none more]", heard.toString());

        // The newest post is deleted: it leaves the cached first page.
        CircleEventDispatcher.getInstance().dispatch(new PostEvent(1, first.get(0)));
        news.isCache = true;
        new ProfessionCirclePresenter(feedView).fetchContents(news, false, null);
        await(5);
        assertEquals("news 19 cache", heard.get(4));
        tabPresenter.destroy();
    }

    @Test
    public void aCategoryTheServerDoesNotHoldFails() throws Exception {
        ContentCategoryObject gone = new ContentCategoryObject();
        gone.categoryId = "gone";
        new ProfessionCirclePresenter(feedView).fetchContents(gone, false, null);
        await(1);
        assertEquals("gone error 404", heard.get(0));
    }
}
