package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The people the signed-in person starred. No page of the program stars anyone, so the set is
 * empty until something adds to it.
 */
public final class StarUserManager {
    private static final StarUserManager INSTANCE = new StarUserManager();
    private final Set<Long> starUids = new HashSet<Long>();

    public static StarUserManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isStarUser(long uid) {
        return starUids.contains(uid);
    }
}
