package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts how often the person has seen the tip of each conversation.
 */
public final class ConversationTipTracker {
    private static final ConversationTipTracker INSTANCE = new ConversationTipTracker();
    private final Map<String, Integer> views = new HashMap<>();

    private ConversationTipTracker() {
    }

    public static ConversationTipTracker getInstance() {
        return INSTANCE;
    }

    /** The tip of the conversation was shown once more. */
    public synchronized void view(String cid) {
        Integer seen = views.get(cid);
        views.put(cid, seen == null ? 1 : seen + 1);
    }

    public synchronized int viewCount(String cid) {
        Integer seen = views.get(cid);
        return seen == null ? 0 : seen;
    }
}
