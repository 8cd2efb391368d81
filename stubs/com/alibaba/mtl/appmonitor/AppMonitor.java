// Stand-in for the maker's app-monitor library (com.alibaba.mtl): the statistics a commit goes to.
// Nothing leaves the device; the last commits are kept so they can be read back.
package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.List;

public final class AppMonitor {
    private AppMonitor() {
    }

    public static final class Stat {
        static final List<Object[]> COMMITS = new ArrayList<>();

        private Stat() {
        }

        public static synchronized void commit(String module, String monitorPoint, DimensionValueSet dimensions, MeasureValueSet measures) {
            if (COMMITS.size() >= 100) {
                COMMITS.remove(0);
            }
            COMMITS.add(new Object[]{module, monitorPoint, dimensions, measures});
        }
    }

    public static final class Alarm {
        static final List<Object[]> COMMITS = new ArrayList<>();

        private Alarm() {
        }

        public static synchronized void commitSuccess(String module, String monitorPoint, String arg) {
            commit(new Object[]{module, monitorPoint, true, arg});
        }

        public static synchronized void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
            commit(new Object[]{module, monitorPoint, false, errorCode, errorMsg});
        }

        private static void commit(Object[] entry) {
            if (COMMITS.size() >= 100) {
                COMMITS.remove(0);
            }
            COMMITS.add(entry);
        }
    }
}
