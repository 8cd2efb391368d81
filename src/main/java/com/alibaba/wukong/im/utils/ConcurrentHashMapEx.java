package com.alibaba.wukong.im.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A concurrent map that takes a null value as the key's removal (a plain ConcurrentHashMap refuses it). */
public class ConcurrentHashMapEx<K, V> extends ConcurrentHashMap<K, V> {
    public ConcurrentHashMapEx() {
    }

    public ConcurrentHashMapEx(Map<? extends K, ? extends V> map) {
        putAll(map);
    }

    @Override
    public V put(K key, V value) {
        if (key == null) {
            return null;
        }
        if (value == null) {
            return remove(key);
        }
        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }
}
