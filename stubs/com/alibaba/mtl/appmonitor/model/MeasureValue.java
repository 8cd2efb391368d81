// Stand-in for the maker's app-monitor library (com.alibaba.mtl): one measured value of a commit.
package com.alibaba.mtl.appmonitor.model;

public class MeasureValue {
    private final double value;

    private MeasureValue(double value) {
        this.value = value;
    }

    public static MeasureValue create(double value) {
        return new MeasureValue(value);
    }

    public double getValue() {
        return value;
    }
}
