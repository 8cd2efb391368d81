package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import java.util.HashMap;
import java.util.Map;

/** One post (or a post inside a list post) reported as seen. */
public final class ExposeItem {
    public String categoryId;
    public String postId;
    public String itemId;
    public int index;
    public int subIndex;
    public Map<String, String> extraParams;

    public static ExposeItem from(ContentObject post) {
        if (post == null) {
            return null;
        }
        ExposeItem item = new ExposeItem();
        item.postId = String.valueOf(post.postId);
        item.extraParams = new HashMap<>();
        return item;
    }
}
