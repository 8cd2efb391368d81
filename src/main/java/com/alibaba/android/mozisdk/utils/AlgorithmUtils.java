package com.alibaba.android.mozisdk.utils;

import java.util.Collection;

public class AlgorithmUtils {
    /** The value of the list nearest to the target; the target itself when the list is empty. */
    public static <T extends Number> T findClosest(Collection<T> values, T target) {
        if (values == null || values.isEmpty() || target == null) {
            return target;
        }
        T best = null;
        double bestDistance = Double.MAX_VALUE;
        for (T v : values) {
            double d = Math.abs(v.doubleValue() - target.doubleValue());
            if (d < bestDistance) {
                bestDistance = d;
                best = v;
            }
        }
        return best;
    }
}
