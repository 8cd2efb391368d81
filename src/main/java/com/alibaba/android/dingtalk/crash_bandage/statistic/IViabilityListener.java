package com.alibaba.android.dingtalk.crash_bandage.statistic;

/**
 * Notify viability result callback interface
 *
 */
public interface IViabilityListener {
    /**
     * @param type Viability type
     * @param result Viability result
     * @param errorCode Error code corresponding to viability type, if success then 0, other case see internal hook result defination.
     */
    void notifyViability(ViabilityType type, ViabilityResult result, int errorCode);
}
