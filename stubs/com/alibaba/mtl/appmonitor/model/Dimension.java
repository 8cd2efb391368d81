// Stand-in for the maker's app-monitor library (com.alibaba.mtl): a dimension of a monitor point, by name.
package com.alibaba.mtl.appmonitor.model;

public class Dimension {
    private final String name;

    public Dimension(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
