package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public class SubscriberHub {
    /**
     * volatile makes the double-checked lazy init in getInstance publish a fully built instance.
     */
    private static volatile SubscriberHub instance;
    /**
     * Ordered by hashCode only, so two entries with the same hash code count as one and the second
     * add is dropped.
     */
    public Set<SubscriberEntry> subscribers = new ConcurrentSkipListSet(new Comparator() {
        @Override
        public final int compare(Object o, Object t1) {
            SubscriberEntry e1 = (SubscriberEntry) o;
            SubscriberEntry e2 = (SubscriberEntry) t1;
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
            return 0;
        }
    });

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
