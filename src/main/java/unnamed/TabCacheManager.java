package unnamed;

import java.util.HashSet;
import java.util.Set;

/** The orgs whose workbench the person has seen since the tab was set up; the upgrade guide shows in the others. */
public final class TabCacheManager {
    private static final TabCacheManager INSTANCE = new TabCacheManager();
    private final Set<Long> shown = new HashSet<Long>();

    public static TabCacheManager getInstance() {
        return INSTANCE;
    }

    /** True the first time an org is asked about. */
    public synchronized boolean needShow(long orgId) {
        return shown.add(orgId);
    }

    public synchronized void clear() {
        shown.clear();
    }
}
