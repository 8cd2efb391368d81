// Stand-in for the maker's app-monitor library (com.alibaba.mtl): a measure of a monitor point, by
// name, with the range its values must fall in.
package com.alibaba.mtl.appmonitor.model;

public class Measure {
    private final String name;
    private Double min;
    private Double max;

    public Measure(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setRange(Double min, Double max) {
        this.min = min;
        this.max = max;
    }

    public boolean valid(double value) {
        return (min == null || value >= min) && (max == null || value <= max);
    }

    /** A measure with the default value the library fills in; the stand-in keeps no default. */
    public Measure(String name, Double defaultValue) {
        this(name);
    }
}
