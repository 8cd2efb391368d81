/*
 * Keeps values by key in a ConcurrentHashMap, which can be used from several threads. Setting a
 * null value deletes the key, and a null key passed to setValue is ignored.
 */
package unnamed;

import com.alibaba.android.mozisdk.framework.extension.ValueExtension;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ValueStore {
    private Map<String, Object> values = new ConcurrentHashMap<>();

    public final void setValue(String key, Object value) {
        if(null != key) {
            // ConcurrentHashMap cannot hold null, so a null value is stored as the key's absence.
            if(null == value) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }
    }

    /**
     * Returns null for a key that is absent. A null key throws, because ConcurrentHashMap rejects
     * null keys.
     */
    public final Object getValue(String key) {
        return values.get(key);
    }
}
