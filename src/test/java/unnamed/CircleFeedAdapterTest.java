package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDisplayStyleObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.presenter.ProfessionCirclePresenter;
import com.alibaba.android.dingtalk.circle.server.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A feed's posts from the feed server become rows of the feed list (a post row each, then the
 * loading row); a comment sent on a post joins that post's rows and its count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CircleFeedAdapterTest {

    @Test
    public void postsBecomeRowsAndASentCommentJoinsItsPost() throws Exception {
        FeedServer.get().addCategory("org", "cfa_feed", "team", "Team", "singleRow");
        FeedServer.get().publish("team", 7L, "SINGLE", 1);
        FeedServer.get().publish("team", 8L, "SINGLE", 1);
        final List<ContentObject> posts = new CopyOnWriteArrayList<>();
        ContentCategoryObject team = new ContentCategoryObject();
        team.categoryId = "team";
        new ProfessionCirclePresenter(new ProfessionCirclePresenter.IProfessionCircleView() {
            public boolean isActive() {
                return true;
            }

            public void showCategoryContents(String categoryId, List<ContentObject> contents, boolean loadMore, boolean isCache) {
                posts.addAll(contents);
            }

            public void getCategoryContentsError(String categoryId, String errorCode, String errorMsg, boolean loadMore, boolean isCache) {
            }
        }).fetchContents(team, false, null);
        for (int i = 0; i < 300 && posts.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, posts.size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentDisplayStyleObject style = new ContentDisplayStyleObject();
        style.displayStyle = "singleRow";
        CircleFeedAdapter adapter = new CircleFeedAdapter(activity, "team", 0, style, 1, null);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        list.setAdapter(adapter);
        adapter.handleFeedResult("team", posts, true, false);
        layout(list);

        // Each post: its row, then a plain spacer row after all but the last; then the loading row.
        int rows = adapter.getItemCount();
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(rows - 1));
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof PlainPostViewHolder);
        assertEquals("Comment", commentText(list));

        CCCommentObject comment = new CCCommentObject();
        comment.postId = posts.get(0).postId;
        comment.commentId = 99L;
        CircleEventDispatcher.getInstance().dispatch(new PostCommentEvent(0, posts.get(0), comment));
        layout(list);
        assertEquals(rows + 1, adapter.getItemCount());
        assertEquals(1, posts.get(0).commentsCount);
        assertEquals("1", commentText(list));
        adapter.onDestroy();
    }

    @Test
    public void aFeedKeepsItsPostsWhenItsListTakesItBackAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircleFeedAdapter adapter = new CircleFeedAdapter(activity, "cfa_back", 0, new ContentDisplayStyleObject(), 1, null);
        ContentObject post = new ContentObject();
        post.postId = 9L;
        adapter.handleFeedResult("cfa_back", Collections.singletonList(post), true, false);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        assertEquals(1, adapter.getDataSize());
        list.setAdapter(null);
        list.setAdapter(adapter);
        assertEquals(1, adapter.getDataSize());
        adapter.onDestroy();
    }

    private static void layout(RecyclerView list) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    private static String commentText(RecyclerView list) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return ((TextView) row.itemView.findViewById(R.id.tv_comment)).getText().toString();
    }
}
