package com.alibaba.android.dingtalk.extension.slot;

import com.alibaba.android.dingtalk.extension.plugin.LifecyclePlugin;

import java.util.List;

/**
 * The extensions' lifecycle plug-ins.
 */
public interface ExtensionLifecycleContainer {
    List<? extends LifecyclePlugin> getPlugins();
}
