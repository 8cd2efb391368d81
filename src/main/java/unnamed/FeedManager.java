package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCGetUserIdentityResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import java.util.HashMap;
import java.util.Map;

/** The posts the circle's screens act on (comment, like), by id, so each screen sees the same copy. */
public final class FeedManager {
    private static final FeedManager INSTANCE = new FeedManager();
    private final Map<Long, ContentObject> contents = new HashMap<Long, ContentObject>();

    public static FeedManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the post; with onlyIfKept, only when a post of that id is kept already. */
    public synchronized void updateContent(ContentObject content, boolean onlyIfKept) {
        if (content != null && (!onlyIfKept || contents.containsKey(content.postId))) {
            contents.put(content.postId, content);
        }
    }

    /** Lets go of the posts kept for the pages that were showing them. */
    public synchronized void flush() {
        contents.clear();
    }

    private CCGetUserIdentityResponseObject userIdentity;

    /** The signed-in person's identity (teenager or not), as the feed page last learned it. */
    public synchronized void setUserIdentity(CCGetUserIdentityResponseObject identity) {
        this.userIdentity = identity;
    }
}
