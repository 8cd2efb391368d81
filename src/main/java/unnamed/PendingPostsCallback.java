/*
 * Merges stored posts into the manager's pending set and marks the manager as loaded. It then
 * answers the wrapped listener with the result of findPostsById for postId.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;

import java.util.List;

public final class PendingPostsCallback implements ISupplyListener {

    final PostTaskManager manager;

    final ISupplyListener listener;

    final long postId;

    public PendingPostsCallback(PostTaskManager manager, ISupplyListener listener, long postId) {
        this.manager = manager;
        this.listener = listener;
        this.postId = postId;
    }

    @Override
    public void onGetResult(Object data) {
        List<ComposedPostObject> sendingPosts = (List<ComposedPostObject>)data;
        if (sendingPosts != null) {
            manager.pendingPosts.addAll(sendingPosts);
        }
        manager.loaded = true;
        // findPostsById stops at the first match, so the listener receives a list of zero or one
        // post.
        listener.onGetResult(manager.findPostsById(postId));
    }
}
