// Stand-in for the maker's app-monitor library (com.alibaba.mtl): the measured values of one commit.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeasureValueSet {
    private final Map<String, Double> values = new LinkedHashMap<>();

    /** The values set, by name. */
    public Map<String, Double> getMap() {
        return values;
    }

    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }

    public MeasureValueSet setValue(String name, double value) {
        values.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }

    public MeasureValueSet setValue(String name, MeasureValue value) {
        return setValue(name, value.getValue());
    }

    public MeasureValueSet setValue(String name, long value) {
        return setValue(name, (double) value);
    }
}
