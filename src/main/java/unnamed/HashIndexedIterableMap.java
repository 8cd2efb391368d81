/*
 * Keeps a SafeIterableMap and a HashMap from each key to its map entry in step, so get,
 * putIfAbsent and containsKey are answered from the hash index while iteration still uses the
 * linked entries.
 */
package unnamed;

import android.arch.core.internal.SafeIterableMap;

import java.util.HashMap;

public final class HashIndexedIterableMap<K, V> extends SafeIterableMap<K, V> {

    public HashMap<K, Entry<K, V>> mEntries = new HashMap<>();

    @Override
    public final Entry<K, V> get(K k) {
        return mEntries.get(k);
    }

    @Override
    public final V putIfAbsent(K key, V v) {
        Entry<K, V> currentValue = get(key);
        if (currentValue != null) {
            return currentValue.mValue;
        }
        // The entry returned by put is the one stored in the hash index; remove drops it from both
        // structures.
        mEntries.put(key, put(key, v));
        return null;
    }

    @Override
    public final V remove(K key) {
        V v = super.remove(key);
        mEntries.remove(key);
        return v;
    }

    public final boolean containsKey(K key) {
        return mEntries.containsKey(key);
    }

}
