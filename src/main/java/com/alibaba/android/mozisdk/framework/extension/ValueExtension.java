/*
 * Keeps a concurrent map of string values and notifies listeners only when a write really changes
 * a value. A separate object map has no listeners. All string writes go through putValue, which
 * stores null as "" and compares against getValue, so a missing key and "" count as equal.
 * Listeners run synchronously on the writing thread: the deprecated ValueListener first, then
 * ValueChangeListener, which also gets the old value.
 */
package com.alibaba.android.mozisdk.framework.extension;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.StringUtils3;

public class ValueExtension {

    private Map<String, String> values;
    private List<ValueListener> valueListeners;
    private List<ValueChangeListener> valueChangeListeners;

    public ValueExtension() {
        this.values = new ConcurrentHashMap<>();
        this.valueListeners = new CopyOnWriteArrayList<>();
        this.valueChangeListeners = new CopyOnWriteArrayList<>();
    }

    @Deprecated
    public final void addValueListener(ValueListener valueListener) {
        // The contains check keeps one listener from being notified twice for a change; null is
        // not rejected here, but it is skipped when notifying.
        if (!this.valueListeners.contains(valueListener)) {
            this.valueListeners.add(valueListener);
        }
    }

    @Deprecated
    public final void removeValueListener(ValueListener valueListener) {
        this.valueListeners.remove(valueListener);
    }

    public final void addValueChangeListener(ValueChangeListener listener) {
        if (listener != null && !this.valueChangeListeners.contains(listener)) {
            this.valueChangeListeners.add(listener);
        }
    }

    public final void removeValueChangeListener(ValueChangeListener listener) {
        if (listener != null) {
            this.valueChangeListeners.remove(listener);
        }
    }

    public final void putValues(Map<String, String> entrys) {
        if (entrys == null) {
            return;
        }
        // Each entry goes through putValue, so every changed key fires its own notifications, in
        // the map's iteration order.
        for (Map.Entry<String, String> entry : entrys.entrySet()) {
            if (entry != null) {
                putValue(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * The key can not be null,though value can be null
     */
    public final void putValue(String key, String value) {
        if (StringUtils3.isEmpty(key)) {
            return;
        }
        // Example: for a key never set, putValue(key, null) becomes "" and equals getValue's "",
        // so nothing is stored and no listener fires.
        if (value == null) {
            value = "";
        }
        String oldValue;
        oldValue = getValue(key);
        if (StringUtils3.isEqual(oldValue, value)) {
            // no change
            return;
        }
        this.values.put(key, value);
        // Copy-on-write lists let a listener add or remove listeners during this loop without a
        // ConcurrentModificationException; such changes apply from the next put.
        for (ValueListener listener : this.valueListeners) {
            if (listener != null) {
                listener.onValueChange(key, value);
            }
        }
        for (ValueChangeListener listener : this.valueChangeListeners) {
            if (listener != null) {
                listener.onValueChange(key, oldValue, value);
            }
        }
    }

    /** Objects kept beside the string values (session extensions, member nodes); no listeners. */
    private final Map<String, Object> objects = new ConcurrentHashMap<>();

    public final void put(String key, Object value) {
        if (StringUtils3.isEmpty(key)) {
            return;
        }
        // A null value deletes the key, because ConcurrentHashMap does not accept null values.
        if (value == null) {
            objects.remove(key);
        } else {
            objects.put(key, value);
        }
    }

    public final Object get(String key) {
        return StringUtils3.isEmpty(key) ? null : objects.get(key);
    }

    public final String getValue(String key) {
        if (StringUtils3.isEmpty(key)) {
            return "";
        }
        String value = this.values.get(key);
        if (value == null) {
            return "";
        }
        return value;
    }

    public interface ValueListener {
        /**
         * 值前后不相等的情况下，返回
         * @param value not null
         */
        void onValueChange(String key, String value);
    }

    public interface ValueChangeListener {
        /**
         * @param before not null
         * @param current not null
         */
        void onValueChange(String key, String before, String current);
    }
}
