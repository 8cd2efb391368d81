package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The request id of each category's feed: a reload starts a new one, and the pages loaded after
 * it carry the same id.
 */
public final class ContentRequestIds {
    private static final ContentRequestIds INSTANCE = new ContentRequestIds();
    private final Map<String, String> ids = new HashMap<String, String>();

    public static ContentRequestIds getInstance() {
        return INSTANCE;
    }

    public synchronized void reset(String categoryId) {
        ids.put(categoryId, UUID.randomUUID().toString());
    }

    /** The category's id, or null before its first reload. */
    public synchronized String getRequestId(String categoryId) {
        return ids.get(categoryId);
    }
}
