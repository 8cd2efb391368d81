package com.alibaba.android.dingtalk.anrcanary.base.barrier;

/**
 * Receives the boolean result of a barrier leak detection.
 */
public interface IBarrierLeakDetectorListener {

    void onDetectBarrierLeak(boolean value);
}
