package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;

import java.util.ArrayList;
import java.util.List;

/** Shows a post being sent as a feed post, under its local id, with its sending status. */
public final class PublishPostConverter {
    public static ContentObject convert(String categoryId, ComposedPostObject task) {
        if (task == null) {
            return null;
        }
        ContentObject post = new ContentObject();
        post.postId = task.localPostId;
        post.publishPostId = task.serverPostId;
        post.publishStatus = task.status;
        return post;
    }

    public static List<ContentObject> convertList(String categoryId, List<ComposedPostObject> tasks) {
        List<ContentObject> posts = new ArrayList<>();
        if (tasks != null) {
            for (ComposedPostObject task : tasks) {
                ContentObject post = convert(categoryId, task);
                if (post != null) {
                    posts.add(post);
                }
            }
        }
        return posts;
    }
}
