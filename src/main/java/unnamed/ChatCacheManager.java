package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** What the chat keeps between screens: the emotions picked last, the latest first. */
public class ChatCacheManager {
    private static final int MAX_RECENT_EMOTIONS = 20;
    private static final ChatCacheManager INSTANCE = new ChatCacheManager();
    private final LinkedList<String> recentEmotions = new LinkedList<>();

    public static ChatCacheManager getInstance() {
        return INSTANCE;
    }

    /** Moves the emotion to the front of the recent ones (once), dropping the oldest beyond the limit. */
    public synchronized void addRecentEmotion(String key) {
        if (key == null) {
            return;
        }
        recentEmotions.remove(key);
        recentEmotions.addFirst(key);
        while (recentEmotions.size() > MAX_RECENT_EMOTIONS) {
            recentEmotions.removeLast();
        }
    }

    public synchronized List<String> getRecentEmotions() {
        return new ArrayList<>(recentEmotions);
    }
}
