/*
 * Carries post data for tracking. fromContentObject fills only postId, as text, and the extras
 * that CircleTracker builds from the content; the other fields keep their defaults: null strings,
 * -1 type and status, and timestamp 0.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import java.util.Map;

public final class PostInfo {
    public String title = null;
    public String postId = null;
    public String categoryId = null;
    public String author = null;
    public int type = -1;
    public String url = null;
    public int status = -1;
    public long timestamp = 0;
    public String content = null;
    public Map<String, String> extras;

    public static PostInfo fromContentObject(ContentObject content) {
        if (content == null) {
            return null;
        }
        PostInfo post = new PostInfo();
        post.extras = CircleTracker.buildTrackParams(content);
        post.postId = String.valueOf(content.postId);
        return post;
    }
}
