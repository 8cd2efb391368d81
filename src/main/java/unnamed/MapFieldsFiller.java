/*
 * Rebuilds a Map from a flat sequence of fill calls, pairing each key with the value that follows
 * it; instances cycle through a static pool of up to 64.
 */
package unnamed;

import com.alibaba.obuf.android.serialization.filler.FieldsFiller;

import java.util.LinkedList;
import java.util.Map;

public final class MapFieldsFiller implements FieldsFiller{
    private Map target;
    private boolean hasKey;
    /**
     * hasKey is what tells a pending null key apart from having no key at all.
     */
    private Object pendingKey;

    private static LinkedList<MapFieldsFiller> pool = new LinkedList<MapFieldsFiller>();

    public static synchronized MapFieldsFiller obtain(Map map) {
        if (pool.size() > 0) {
            return pool.remove().reset(map);
        }
        return new MapFieldsFiller(map);
    }

    public static synchronized void recycle(MapFieldsFiller filler) {
        if (pool.size() < 64) {
            pool.add(filler.reset(null));
        }
    }

    private MapFieldsFiller(Map map) {
        reset(map);
    }

    /**
     * Clearing the pending key means a filler recycled in the middle of a pair starts again on a
     * key.
     */
    private MapFieldsFiller reset(Map map) {
        this.target = map;
        this.pendingKey = null;
        this.hasKey = false;
        return this;
    }


    // Calls alternate: the first supplies a key, the next its value.
    @Override
    public final void fill(Object o) {
        if (hasKey) {
            target.put(pendingKey, o);
            hasKey = false;
            pendingKey = null;
        }
        else {
            pendingKey = o;
            hasKey = true;
        }
    }

    @Override
    public final void skip() {
        // A skip counts as a null, so a skipped key stores the next value under null.
        fill(null);
    }
}
