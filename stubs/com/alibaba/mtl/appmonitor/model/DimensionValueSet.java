// Stand-in for com.alibaba.mtl.appmonitor.model.DimensionValueSet (the maker's monitor library): the dimension values of one record.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class DimensionValueSet {
    private final Map<String, String> values = new LinkedHashMap<>();

    public static DimensionValueSet create() {
        return new DimensionValueSet();
    }

    public DimensionValueSet setValue(String name, String value) {
        values.put(name, value);
        return this;
    }

    public Map<String, String> getMap() {
        return values;
    }
}
