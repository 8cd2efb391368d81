// Stand-in for the maker's app-monitor library (com.alibaba.mtl): the names of a monitor point's Dimensions.
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class DimensionSet {
    private final List<String> names = new ArrayList<>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public DimensionSet addDimension(String name) {
        names.add(name);
        return this;
    }

    @Override
    public String toString() {
        return names.toString();
    }

    public DimensionSet addDimension(String name, String defaultValue) {
        return addDimension(name);
    }

    public DimensionSet addDimension(Dimension dimension) {
        return addDimension(dimension.getName());
    }
}
