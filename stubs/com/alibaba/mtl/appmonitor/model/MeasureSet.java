// Stand-in for com.alibaba.mtl.appmonitor.model.MeasureSet (the maker's monitor library): the names a point records.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeasureSet {
    private final Map<String, String> names = new LinkedHashMap<>();

    public static MeasureSet create() {
        return new MeasureSet();
    }

    public MeasureSet addMeasure(String name) {
        names.put(name, null);
        return this;
    }

    public MeasureSet addMeasure(String name, String defaultValue) {
        names.put(name, defaultValue);
        return this;
    }

    public Map<String, String> getNames() {
        return names;
    }
}
