package com.alibaba.android.mozisdk.utils;

import java.util.Collection;

public class AlgorithmUtils {
    /** The value of the list nearest to the target; the target itself when the list is empty. */
    public static <T extends Number> T findClosest(Collection<T> values, T target) {
        if (values == null || values.isEmpty() || target == null) {
            return target;
        }
        T best = null;
        double bestDistance = Double.MAX_VALUE;
        for (T v : values) {
            double d = Math.abs(v.doubleValue() - target.doubleValue());
            if (d < bestDistance) {
                bestDistance = d;
                best = v;
            }
        }
        return best;
    }

    /** Sorts the list in place; equal items keep their order. */
    public static <T> void sort(java.util.List<T> list, java.util.Comparator<? super T> comparator) {
        java.util.Collections.sort(list, comparator);
    }

    /** Inserts item at its sorted place; the range runs from there to the list's end. */
    @SuppressWarnings("unchecked")
    public static <T> unnamed.ChangeRange insertSorted(java.util.List<T> list, T item, java.util.Comparator comparator) {
        int pos = 0;
        while (pos < list.size() && comparator.compare(list.get(pos), item) <= 0) {
            pos++;
        }
        list.add(pos, item);
        unnamed.ChangeRange range = new unnamed.ChangeRange();
        range.set(pos, list.size() - 1);
        return range;
    }

    /** What the new list adds to the old one and what it drops, by equals. */
    public interface DiffCallback<T> {
        void onAdd(java.util.List<T> added);

        void onRemove(java.util.List<T> removed);
    }

    public static <T> void diff(java.util.List<T> old, java.util.List<T> now, DiffCallback<T> callback) {
        java.util.List<T> added = new java.util.ArrayList<>();
        java.util.List<T> removed = new java.util.ArrayList<>();
        if (now != null) {
            for (T item : now) {
                if (old == null || !old.contains(item)) {
                    added.add(item);
                }
            }
        }
        if (old != null) {
            for (T item : old) {
                if (now == null || !now.contains(item)) {
                    removed.add(item);
                }
            }
        }
        callback.onAdd(added);
        callback.onRemove(removed);
    }
}
