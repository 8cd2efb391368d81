package unnamed;

import com.alibaba.dingtalk.launcherbase.home.UnReadBadgeObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The unread badges of the app's containers, by container.
 */
public class BadgeManager {
    private static final BadgeManager INSTANCE = new BadgeManager();
    private final Map<String, UnReadBadgeObject> badges = new HashMap<>();

    public static BadgeManager getInstance() {
        return INSTANCE;
    }

    /** The badge of the container; a zero badge if it has none. */
    public synchronized UnReadBadgeObject getBadge(String container) {
        UnReadBadgeObject badge = badges.get(container);
        if (badge == null) {
            badge = new UnReadBadgeObject();
            badges.put(container, badge);
        }
        return badge;
    }

    public synchronized void clear() {
        badges.clear();
    }
}
