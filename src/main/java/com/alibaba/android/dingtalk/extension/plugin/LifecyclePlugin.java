/*
 * Deprecated plugin base whose static getProcessName returns MAIN unconditionally, never SUB or
 * ALL.
 */
package com.alibaba.android.dingtalk.extension.plugin;

import unnamed.BasePlugin;

@Deprecated
public abstract class LifecyclePlugin extends BasePlugin {

    public enum ProcessName {
        MAIN,
        SUB,
        ALL,
    }

    public static ProcessName getProcessName() {
        return ProcessName.MAIN;
    }
}
