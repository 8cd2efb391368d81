package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.CircleCreatePostAuth;
import com.alibaba.android.dingtalk.circle.idl.concircle.model.PostModel;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.create.draft.ProfessionPostCreateContract;
import com.alibaba.android.dingtalk.circle.server.FeedServer;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.PostContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The compose page's presenter: a post is checked by the feed server, then sent; drafts are kept per mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ProfessionPostCreatePresenterTest {

    @After
    public void tearDown() {
        PreferenceUtils.putString("pref_profession_circle_post_draft", null);
        // the posts sent here leave the process's sending queue, whatever became of them
        ComposeTaskManager.getInstance().getPostTaskManager().removePostById(-72L);
        ComposeTaskManager.getInstance().getPostTaskManager().removePostById(-73L);
    }

    @Test
    public void aPostTheServerAllowsIsSentAndAnEmptyOneIsRefusedUnsent() throws Exception {
        Page page = new Page();
        ProfessionPostCreatePresenter presenter = new ProfessionPostCreatePresenter(page);

        presenter.submitPost(post(-71L, ""));
        await(page);
        assertEquals("400", page.errorCode);
        assertFalse(page.sent);
        assertTrue(ComposeTaskManager.getInstance().getPostTaskManager().findPostsById(-71L).isEmpty());

        page.errorCode = null;
        ComposedPostObject written = post(-72L, "Hello circle");
        presenter.submitPost(written);
        await(page);
        assertTrue(page.sent);
        for (int i = 0; i < 500 && written.serverPostId == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("Hello circle", FeedServer.get().post(written.serverPostId).text);
    }

    @Test
    public void aPostThePageSendsOfflineSkipsTheServersCheck() throws Exception {
        Page page = new Page();
        page.offline = true;
        new ProfessionPostCreatePresenter(page).submitPost(post(-73L, ""));
        await(page);
        assertTrue(page.sent);
        assertNull(page.errorCode);
    }

    @Test
    public void aDraftIsKeptForTheNextPublishOrByTheSharedPage() {
        Page page = new Page();
        ProfessionPostCreatePresenter presenter = new ProfessionPostCreatePresenter(page);
        assertFalse(presenter.loadPostDraft());
        PostContent draft = new PostContent();
        draft.setText("half written");
        presenter.savePostDraft(draft);
        assertTrue(ProfessionPostCreatePresenter.hasLocalDraft());
        assertTrue(new ProfessionPostCreatePresenter(page).loadPostDraft());
        assertEquals("half written", page.recovered.getText());
        presenter.clearPostDraft();
        assertFalse(ProfessionPostCreatePresenter.hasLocalDraft());

        // Not opened to publish: the draft belongs to the shared page's url.
        page.shareUrl = "https://example.org/a";
        presenter.setPostCreateFromPublish(false);
        presenter.savePostDraft(draft);
        assertFalse(ProfessionPostCreatePresenter.hasLocalDraft());
        page.shareUrl = "https://example.org/b";
        presenter.loadPostDraft();
        assertNull(page.recovered);
        page.shareUrl = "https://example.org/a";
        presenter.loadPostDraft();
        assertEquals("half written", page.recovered.getText());
    }

    private static ComposedPostObject post(long localId, String text) {
        ComposedPostObject post = new ComposedPostObject();
        post.localPostId = localId;
        post.postId = localId;
        post.bizType = 2;
        post.content = new PostContent();
        post.content.setText(text);
        return post;
    }

    private static void await(Page page) throws Exception {
        for (int i = 0; i < 300 && !page.sent && page.errorCode == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static final class Page implements ProfessionPostCreateContract.View {
        boolean offline;
        volatile boolean sent;
        volatile String errorCode;
        String shareUrl;
        PostContent recovered;

        @Override
        public void bindData(PostModel post) {
        }

        @Override
        public void showError(String code, String reason) {
        }

        @Override
        public boolean isSupportOfflineManager(ComposedPostObject post) {
            return offline;
        }

        @Override
        public void onPostSuccess() {
            sent = true;
        }

        @Override
        public void onPostException(String code, String reason) {
            errorCode = code;
        }

        @Override
        public void circleAuthChanged(CircleCreatePostAuth auth) {
        }

        @Override
        public void showSendPlate(List<ContentCategoryObject> categories) {
        }

        @Override
        public String getShareUrl() {
            return shareUrl;
        }

        @Override
        public void recoverPostDraft(PostContent post) {
            recovered = post;
        }
    }
}
