package unnamed;

import java.util.Collection;

/**
 * Collection helpers.
 */
public final class CollectionUtils {

    /** Sorts the list in place, the largest key first; equal keys keep their order. */
    public static <T> void sort(java.util.List<T> list, final java8.util.function.ToLongFunction<T> key) {
        java.util.Collections.sort(list, new java.util.Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                long ka = key.applyAsLong(a);
                long kb = key.applyAsLong(b);
                return ka < kb ? 1 : (ka == kb ? 0 : -1);
            }
        });
    }

    /** A copy of the list that can't be changed. */
    public static <T> java.util.List<T> toImmutableList(java.util.List<T> list) {
        return java.util.Collections.unmodifiableList(new java.util.ArrayList<T>(list));
    }

    /** The list's last item; null for an empty list. */
    public static <T> T last(java.util.List<T> list) {
        return isEmpty(list) ? null : list.get(list.size() - 1);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Tells whether an item is the one looked for. */
    public interface Predicate<T> {
        boolean test(T item);
    }

    /** The index of the first item the predicate takes; -1 for none. */
    public static <T> int findIndex(java.util.List<T> list, Predicate<? super T> predicate) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (predicate.test(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Takes out the items the predicate takes; whether any was. */
    public static <T> boolean removeIf(java.util.List<T> list, Predicate<? super T> predicate) {
        boolean removed = false;
        for (java.util.Iterator<T> it = list.iterator(); it.hasNext(); ) {
            if (predicate.test(it.next())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    /** The first item the filter keeps, or null. */
    public static <T> T find(Collection<T> items, com.alibaba.android.mozisdk.utils.Filter<? super T> filter) {
        if (items == null || filter == null) {
            return null;
        }
        for (T item : items) {
            if (filter.filter(item)) {
                return item;
            }
        }
        return null;
    }

    /** A list of its own holding the collection's items in their order; null for no collection. */
    public static <T> java.util.List<T> copyToList(Collection<? extends T> collection) {
        return collection == null ? null : new java.util.ArrayList<T>(collection);
    }

    /** The capacity of a list made from the collection: its size, or the default when it has none. */
    public static int capacityFor(Collection<?> collection, int defaultCapacity) {
        return collection == null || collection.isEmpty() ? defaultCapacity : collection.size();
    }

    /** The collection's size; none counts as 0. */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
