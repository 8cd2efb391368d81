/*
 * Resubmits each non-null post from a supplied list through PostTaskManager.submitPost, doing
 * nothing when CollectionUtils3.isEmpty reports the list empty.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;

import java.util.List;

public final class CancelPostsCallback implements ISupplyListener {

    final PostTaskManager manager;

    public CancelPostsCallback(PostTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void onGetResult(Object data) {
        List<ComposedPostObject> sendingPosts = (List<ComposedPostObject>)data;
        if (!CollectionUtils3.isEmpty(sendingPosts)) {
            for (ComposedPostObject post : sendingPosts) {
                if (null != post) {
                    // Passing null as the listener means the outcome of each resubmission is never
                    // reported back to anyone.
                    manager.submitPost(post, null);
                }
            }
        }
    }
}
