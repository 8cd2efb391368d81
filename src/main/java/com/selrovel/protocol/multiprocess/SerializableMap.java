package com.selrovel.protocol.multiprocess;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A map that a Bundle can carry.
 */
public class SerializableMap implements Serializable {
    private static final long serialVersionUID = 1L;

    private final HashMap<String, String> map;

    public SerializableMap(Map<String, String> map) {
        this.map = map == null ? null : new HashMap<String, String>(map);
    }

    public Map<String, String> getMap() {
        return map;
    }
}
