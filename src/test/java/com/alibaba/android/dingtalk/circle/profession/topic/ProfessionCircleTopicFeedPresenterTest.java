package com.alibaba.android.dingtalk.circle.profession.topic;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.PostTopicObject;
import com.alibaba.android.dingtalk.circle.server.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A topic's page: its detail from the feed server, then the posts gathered under it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ProfessionCircleTopicFeedPresenterTest {

    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final List<Boolean> more = new CopyOnWriteArrayList<>();

    private final ProfessionCircleTopicFeedPresenter.ITopicFeedView view = new ProfessionCircleTopicFeedPresenter.ITopicFeedView() {
        public void onTopicFeedCompleted(List<ContentObject> contents, boolean refresh, boolean hasMore) {
            more.add(hasMore);
            heard.add((contents == null ? "none" : contents.size() + " posts") + (refresh ? " refresh" : ""));
        }

        public void onTopicRemoveCompleted(boolean success) {
        }

        public void onTopicDetailError(String errorCode, String errorMsg) {
            heard.add("detail error " + errorCode);
        }

        public void onTopicDetailCompleted(PostTopicObject topic) {
            heard.add(topic.topicName + " " + topic.postCount);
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
    public void showsTheTopicThenItsPosts() throws Exception {
        long topicId = FeedServer.get().addTopic(1, "org9", "Launch");
        for (int i = 0; i < 3; i++) {
            FeedServer.get().tag(FeedServer.get().publish(null, 9L, "SINGLE", 1), topicId);
        }
        ProfessionCircleTopicFeedPresenter presenter = new ProfessionCircleTopicFeedPresenter(1, "org9", "Launch", topicId, view);
        presenter.loadTopicDetail();
        await(1);
        presenter.refresh();
        await(2);
        presenter.loadMore();
        await(3);
        assertEquals("[Launch 3, 3 posts refresh, none]", heard.toString());
    }

    @Test
    public void aTopicOfMoreThanAPageIsPagedToItsEnd() throws Exception {
        long topicId = FeedServer.get().addTopic(1, "org9", "Paged");
        for (int i = 0; i < 21; i++) {
            FeedServer.get().tag(FeedServer.get().publish(null, 9L, "SINGLE", 1), topicId);
        }
        ProfessionCircleTopicFeedPresenter presenter = new ProfessionCircleTopicFeedPresenter(1, "org9", "Paged", topicId, view);
        presenter.refresh();
        await(1);
        presenter.loadMore();
        await(2);
        assertEquals("[20 posts refresh, 1 posts]", heard.toString());
        assertEquals("[true, false]", more.toString());
    }

    @Test
    public void aTopicOfAnotherBizIsNotFound() throws Exception {
        long topicId = FeedServer.get().addTopic(1, "org9", "Other");
        ProfessionCircleTopicFeedPresenter presenter = new ProfessionCircleTopicFeedPresenter(1, "org10", "Other", topicId, view);
        presenter.loadTopicDetail();
        await(1);
        presenter.refresh();
        await(2);
        assertEquals("[detail error 404, none refresh]", heard.toString());
    }
}
