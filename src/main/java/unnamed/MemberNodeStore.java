package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Nodes in buckets by sort key; the list order walks the buckets from the highest key down, and
 * each bucket is kept sorted by the comparator.
 */
public final class MemberNodeStore implements Iterable<MemberNode> {
    public final Set<MemberNode> nodes = new HashSet<>();
    public final SparseArray<List<MemberNode>> buckets = new SparseArray<>();
    /** The flattened list, kept until the store changes. */
    public List<MemberNode> cachedList;

    public int size() {
        return nodes.size();
    }

    public boolean contains(MemberNode node) {
        return nodes.contains(node);
    }

    /** Puts the node in its bucket and answers its list position. */
    @SuppressWarnings("unchecked")
    public int insert(MemberNode node, Comparator comparator) {
        int key = (int) node.orderPriority.value;
        List<MemberNode> bucket = buckets.get(key);
        if (bucket == null) {
            bucket = new ArrayList<>();
            buckets.put(key, bucket);
        }
        int pos = 0;
        while (pos < bucket.size() && comparator.compare(bucket.get(pos), node) <= 0) {
            pos++;
        }
        bucket.add(pos, node);
        nodes.add(node);
        cachedList = null;
        return countAbove(key) + pos;
    }

    public int remove(MemberNode node) {
        return removeWithPriority(node, node.orderPriority.value);
    }

    /** Takes the node out of the bucket of the given key and answers where it stood, or -1. */
    public int removeWithPriority(MemberNode node, long priority) {
        int key = (int) priority;
        List<MemberNode> bucket = buckets.get(key);
        int pos = bucket == null ? -1 : bucket.indexOf(node);
        if (pos < 0) {
            return -1;
        }
        int index = countAbove(key) + pos;
        bucket.remove(pos);
        if (bucket.isEmpty()) {
            buckets.delete(key);
        }
        nodes.remove(node);
        cachedList = null;
        return index;
    }

    private int countAbove(int key) {
        int count = 0;
        for (int i = buckets.size() - 1; i >= 0 && buckets.keyAt(i) > key; i--) {
            count += buckets.valueAt(i).size();
        }
        return count;
    }

    @Override
    public Iterator<MemberNode> iterator() {
        List<MemberNode> list = new ArrayList<>(nodes.size());
        for (int i = buckets.size() - 1; i >= 0; i--) {
            list.addAll(buckets.valueAt(i));
        }
        return list.iterator();
    }
}
