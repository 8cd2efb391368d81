package com.alibaba.android.dingtalk.anrcanary.base.viability;

/**
 * 功能可用不可用枚举
 *
 */
public enum ViabilityResult {
    /**
     * 设置成功
     */
    SUCCESS,

    /**
     * 功能设置失败
     */
    FAIL,

    /**
     * 功能不可用
     */
    NA
}
