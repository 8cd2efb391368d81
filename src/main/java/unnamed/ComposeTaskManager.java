package unnamed;

import com.alibaba.android.dingtalk.feedscore.onecircle.composer.TaskStatusChangeListener;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;

import java.util.List;

/** The posts being sent from this device: the feeds hear of them through the sending pipeline, {@link PostTaskManager}. */
public final class ComposeTaskManager {
    private static final ComposeTaskManager INSTANCE = new ComposeTaskManager();
    private PostTaskManager postTaskManager;

    public static ComposeTaskManager getInstance() {
        return INSTANCE;
    }

    /** The sending of the posts composed here, made on first use. */
    public synchronized PostTaskManager getPostTaskManager() {
        if (postTaskManager == null) {
            postTaskManager = new PostTaskManager(new ComposerContext());
        }
        return postTaskManager;
    }

    public ComposeTaskManager getPublishManager() {
        return this;
    }

    public void addListener(TaskStatusChangeListener listener) {
        getPostTaskManager().addStatusListener(listener);
    }

    public void removeListener(TaskStatusChangeListener listener) {
        getPostTaskManager().removeStatusListener(listener);
    }

    /** Hands over the posts still being sent, those kept from earlier runs included. */
    public void queryTasks(ISupplyListener<List<ComposedPostObject>> listener) {
        getPostTaskManager().loadPendingPosts(listener);
    }

    /** Forwards a post sent elsewhere to KanKan, the circle's feed: it is queued for sending there; the listener hears whether it was. */
    public void postToKanKan(ComposedPostObject post, ISupplyListener<Boolean> listener) {
        getPostTaskManager().submitPost(post, listener);
    }

    /** Queues a composed post for sending; the listener hears whether it was queued. */
    public void insertTask(ComposedPostObject post, ISupplyListener<Boolean> listener) {
        getPostTaskManager().submitPost(post, listener);
    }
}
