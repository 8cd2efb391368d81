package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.android.dingtalk.circle.create.model.TopicItemObject;
import com.alibaba.android.dingtalk.circle.idl.model.category.CcContentTagObject;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.create.plugin.CirclePostCreateContract;
import com.alibaba.android.dingtalk.circle.server.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The compose page's categories are asked of the feed server once and then read from the repository. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CirclePostCreatePresenterTest {

    @Test
    public void categoriesAreLoadedOnceAndTheirTopicsReadFromThem() throws Exception {
        FeedServer.get().addCategory("org", "cpc_feed", "cpc_a", "News", "singleRow");
        Page page = new Page();
        CirclePostCreatePresenter presenter = new CirclePostCreatePresenter(page);
        presenter.loadContentCategory("org", "cpc_feed", true);
        for (int i = 0; i < 300 && page.categories == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(1, page.categories.size());

        // A category added later is not asked for again: the repository answers at once.
        FeedServer.get().addCategory("org", "cpc_feed", "cpc_b", "Sport", "singleRow");
        page.categories = null;
        presenter.loadContentCategory("org", "cpc_feed", true);
        assertEquals(1, page.categories.size());

        presenter.loadTopicsByCategoryId("cpc_a");
        assertNotNull(page.topics);
        assertEquals(0, page.topics.size());
        presenter.loadTopicsByCategoryId("unknown");
        assertEquals(0, page.topics.size());
    }

    @Test
    public void theSyncChoicesAreKeptPerPerson() {
        Page page = new Page();
        CirclePostCreatePresenter presenter = new CirclePostCreatePresenter(page);
        presenter.saveLastSync2GroupsStatus(1L, true);
        presenter.loadLastSync2GroupsStatus(2L);
        assertEquals(Boolean.FALSE, page.syncToGroups);
        presenter.loadLastSync2GroupsStatus(1L);
        assertEquals(Boolean.TRUE, page.syncToGroups);
    }

    private static final class Page implements CirclePostCreateContract.View {
        List<ContentCategoryObject> categories;
        List<CcContentTagObject> topics;
        Boolean syncToGroups;

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void showRecommendTopics(List<CcContentTagObject> topics) {
            this.topics = topics;
        }

        @Override
        public void showRecommendTopics(List<CcContentTagObject> topics, TopicItemObject.TopicObjectMapper<CcContentTagObject> mapper) {
            this.topics = topics;
        }

        @Override
        public void showCategories(List<ContentCategoryObject> categories, boolean isCircle) {
            this.categories = categories;
        }

        @Override
        public void showLastSync2GroupsStatus(boolean isSyncToGroups) {
            this.syncToGroups = isSyncToGroups;
        }
    }
}
