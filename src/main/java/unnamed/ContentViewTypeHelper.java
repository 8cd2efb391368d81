package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

/** The content view a post is drawn with: its content type; -1 for a post without content. */
public final class ContentViewTypeHelper {
    public static int getViewType(ContentObject post) {
        if (post == null || post.contentDetail == null) {
            return -1;
        }
        return post.contentDetail.contentType;
    }
}
