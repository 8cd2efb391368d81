// Stand-in for com.alibaba.mtl.appmonitor.model.DimensionSet (the maker's monitor library): the names a point records.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class DimensionSet {
    private final Map<String, String> names = new LinkedHashMap<>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public DimensionSet addDimension(String name) {
        names.put(name, null);
        return this;
    }

    public DimensionSet addDimension(String name, String defaultValue) {
        names.put(name, defaultValue);
        return this;
    }

    public Map<String, String> getNames() {
        return names;
    }
}
