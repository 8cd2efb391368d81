package com.alibaba.android.dingtalk.crash_bandage.statistic;

/**
 * Viability result enum
 *
 */
public enum ViabilityResult {
    /**
     * All in success
     */
    SUCCESS,
    /**
     * Not all in success
     */
    FAIL,
    /**
     * Distinct from FAIL, so not every non-SUCCESS result is a failure.
     */
    NA,
}
