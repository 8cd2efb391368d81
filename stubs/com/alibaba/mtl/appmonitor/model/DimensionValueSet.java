// Stand-in for the maker's app-monitor library (com.alibaba.mtl): the dimension values of one commit.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class DimensionValueSet {
    private final Map<String, String> values = new LinkedHashMap<>();

    /** The values set, by name. */
    public Map<String, String> getMap() {
        return values;
    }

    public static DimensionValueSet create() {
        return new DimensionValueSet();
    }

    /** The values become those of the map. */
    public DimensionValueSet setMap(Map<String, String> map) {
        values.clear();
        if (map != null) {
            values.putAll(map);
        }
        return this;
    }

    public DimensionValueSet setValue(String name, String value) {
        values.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }

    /** The value set under the name; null when none is. */
    public String getValue(String name) {
        return values.get(name);
    }
}
