package com.alibaba.doraemon.impl.statistics.unify;

/**
 * Switches of the unify statistics of the process.
 */
public class UnifyStatisticsImpl {
    /** When set, each committed run is also written to the log. */
    public static volatile boolean sOpenDebug = true;
}
