package com.alibaba.android.dingtalk.userbase;

/**
 * Controls a choose (picker) page on behalf of the module that opened it.
 */
public interface IChooseControl {
}
