// Stands in for the maker's Tixel stage library (com.taobao.tixel): a composition of layers. No
// native stage exists; each layer type is made once and kept.
package com.taobao.tixel.api.stage.compat;

import java.util.HashMap;
import java.util.Map;

public class ConfiguredComposition {

    private final Map<Class<?>, Object> layers = new HashMap<>();

    public synchronized <T> T getLayer(Class<T> type) {
        Object layer = layers.get(type);
        if (layer == null) {
            try {
                layer = type.newInstance();
            } catch (Exception e) {
                return null;
            }
            layers.put(type, layer);
        }
        return type.cast(layer);
    }
}
