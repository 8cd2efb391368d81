package com.alibaba.android.dingtalk.circle.profession.postdetail;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentEmotionsObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.server.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.PostDetailPresenter;

/**
 * The post detail presenter loads a post and pages through its comments from the feed server, and
 * tells the screen what came back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class PostDetailPresenterTest {

    private final List<String> heard = new CopyOnWriteArrayList<>();

    private final IPCPostDetailView view = new IPCPostDetailView() {
        public void onFetchPostSuccess(ContentObject post) {
            heard.add("post " + post.postId + " comments " + post.commentsCount + " likes " + post.likedCount);
        }

        public void onFetchPostFailed(String subCode, String subMessage) {
            heard.add("post failed " + subCode);
        }

        public void onRequestRecommendPost(List<ContentObject> postList) {
        }

        public void onRequestCommentsSuccess(List<CCCommentObject> comments, int commentsCount, boolean isRefresh) {
            heard.add("comments " + comments.size() + "/" + commentsCount + (isRefresh ? " first" : " next") + " " + comments.get(0).content);
        }

        public void onRequestCommentsFailed(String subCode, String subMessage, boolean isRefresh) {
            heard.add("comments failed " + subCode);
        }

        public void onRequestLikesSuccess(List<CCCommentObject> likes, int likedCount, boolean isRefresh) {
        }

        public void onRequestLikesFailed(String subCode, String subMessage, boolean isRefresh) {
        }

        public void onRequestEmotionsSuccess(ContentEmotionsObject emotions) {
        }

        public void onRequestEmotionsFailed(String subCode, String subMessage) {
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
    public void loadsThePostThenItsCommentsPageByPage() throws Exception {
        long postId = FeedServer.get().publish(null, 7L, "SINGLE", 1);
        for (int i = 1; i <= 25; i++) {
            FeedServer.get().comment(postId, 8L, "comment " + i);
        }
        FeedServer.get().like(postId, 8L);
        FeedServer.get().like(postId, 8L);
        PostDetailPresenter presenter = new PostDetailPresenter(postId, null, view);

        presenter.loadPost();
        await(1);
        assertEquals("post " + postId + " comments 25 likes 1", heard.get(0));
        presenter.loadComments();
        await(2);
        assertEquals("comments 20/25 first comment 1", heard.get(1));
        presenter.loadComments();
        await(3);
        assertEquals("comments 5/25 next comment 21", heard.get(2));
        // The last page said there are no more: nothing is asked.
        presenter.loadComments();
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(3, heard.size());
    }

    @Test
    public void aPostTheServerDoesNotHoldFails() throws Exception {
        PostDetailPresenter presenter = new PostDetailPresenter(99999L, null, view);
        presenter.loadPost();
        await(1);
        presenter.loadComments();
        await(2);
        assertEquals("[post failed 404, comments failed 404]", heard.toString());
    }
}
