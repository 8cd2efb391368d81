package unnamed;

import com.alibaba.android.dingtalk.feedscore.onecircle.composer.TaskStatusChangeListener;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the posts being sent from this device and tells the feeds when one changes. */
public final class ComposeTaskManager {
    private static final ComposeTaskManager INSTANCE = new ComposeTaskManager();
    private final List<ComposedPostObject> tasks = new CopyOnWriteArrayList<>();
    private final List<TaskStatusChangeListener> listeners = new CopyOnWriteArrayList<>();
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
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TaskStatusChangeListener listener) {
        listeners.remove(listener);
    }

    /** Hands over the posts still being sent (a copy). */
    public void queryTasks(ISupplyListener<List<ComposedPostObject>> listener) {
        if (listener != null) {
            listener.onGetResult(new ArrayList<>(tasks));
        }
    }
}
