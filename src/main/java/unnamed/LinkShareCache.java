package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The share links a space screen is working on (the one the person is about to delete, say), kept
 * in memory until cleared.
 */
public final class LinkShareCache {
    private static final LinkShareCache INSTANCE = new LinkShareCache();

    private final List<LinkShareObject> shares = new ArrayList<>();

    public static LinkShareCache getInstance() {
        return INSTANCE;
    }

    public synchronized void add(LinkShareObject share) {
        if (share != null) {
            shares.add(share);
        }
    }

    public synchronized List<LinkShareObject> getAll() {
        return new ArrayList<>(shares);
    }

    public synchronized void clear() {
        shares.clear();
    }
}
