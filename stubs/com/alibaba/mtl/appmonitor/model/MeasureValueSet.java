// Stand-in for com.alibaba.mtl.appmonitor.model.MeasureValueSet (the maker's monitor library): the measured values of one record.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeasureValueSet {
    private final Map<String, Double> values = new LinkedHashMap<>();

    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }

    public MeasureValueSet setValue(String name, double value) {
        values.put(name, value);
        return this;
    }

    public Map<String, Double> getMap() {
        return values;
    }
}
