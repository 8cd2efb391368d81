package com.alibaba.android.dingtalk.anrcanary.base.viability;

/**
 * 功能是否可用以及原因监听器
 *
 */
public interface IViabilityListener {

    /**
     * 通知监听器
     *
     * @param viabilityType   功能可用性类型
     * @param viabilityResult 功能可用或不可用
     * @param errorId         不可用原因，结合
     *                        {@link ViabilityResult#FAIL} 使用
     */
    public void notifyViability(ViabilityType viabilityType, ViabilityResult viabilityResult, int errorId);
}
