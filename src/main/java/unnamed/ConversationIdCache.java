/*
 * Process-wide singleton holding a set of conversation ids. It is created lazily with
 * double-checked locking on the shared ImSingletonLock class.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class ConversationIdCache {
    /**
     * Volatile, so the unlocked first check sees a fully built instance.
     */
    private static volatile ConversationIdCache INSTANCE = null;
    public final Set<Long> conversationIds = new HashSet();

    public static ConversationIdCache getInstance() {
        if (INSTANCE == null) {
            synchronized (ImSingletonLock.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ConversationIdCache();
                }
            }
        }
        return INSTANCE;
    }
}
