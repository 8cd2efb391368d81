/*
 * Lazily created singleton holding a set of SubscriberEntry records and the tie-break numbering
 * that UniChannel's subscriber sets also use. Entries sort by hash code, and when two distinct
 * objects share one, tieBreak gives each a sequence number on first comparison, so both stay in
 * the set in a fixed order. Numbers are kept in a weak map, so they vanish once their object is
 * collected.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class SubscriberHub {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built hub to other
     * threads.
     */
    private static volatile SubscriberHub instance;
    /**
     * Ordered by hashCode, with entries that share a hash code ordered by a per-entry sequence
     * number so that both are kept.
     */
    public Set<SubscriberEntry> subscribers = new ConcurrentSkipListSet(new Comparator() {
        @Override
        public final int compare(Object o, Object t1) {
            SubscriberEntry e1 = (SubscriberEntry) o;
            SubscriberEntry e2 = (SubscriberEntry) t1;
            // ConcurrentSkipListSet rejects null elements itself, so these branches matter only
            // when the comparator is called directly.
            if (e1 == null && e2 == null) {
                return 0;
            }
            if (e1 == null) {
                return -1;
            }
            if (e2 == null) {
                return 1;
            }
            if (e1.hashCode() > e2.hashCode()) {
                return 1;
            }
            if (e1.hashCode() < e2.hashCode()) {
                return -1;
            }
            // The identity check returns 0 for an entry compared with itself without handing it a
            // sequence number.
            if (e1 == e2) {
                return 0;
            }
            return Long.compare(tieBreak(e1), tieBreak(e2));
        }
    });

    /**
     * WeakHashMap compares keys with equals and hashCode, which are identity-based for types that
     * do not override them.
     */
    private static final Map<Object, Long> TIE_BREAKS = new WeakHashMap<Object, Long>();
    private static long tieSeq;

    /**
     * synchronized because WeakHashMap is not thread-safe and each new object must get the next
     * number. Example: the first two colliding objects compared get 1 and 2, so the first one
     * always sorts lower.
     */
    static synchronized long tieBreak(Object entry) {
        Long id = TIE_BREAKS.get(entry);
        if (id == null) {
            id = ++tieSeq;
            TIE_BREAKS.put(entry, id);
        }
        return id;
    }

    private SubscriberHub() {
    }

    public static SubscriberHub getInstance() {
        if (instance == null) {
            synchronized (SubscriberHub.class) {
                if (instance == null) {
                    instance = new SubscriberHub();
                }
            }
        }
        return instance;
    }
}
