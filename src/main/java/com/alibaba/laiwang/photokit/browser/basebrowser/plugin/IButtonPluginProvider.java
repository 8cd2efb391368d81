package com.alibaba.laiwang.photokit.browser.basebrowser.plugin;

import java.util.List;

/**
 * Gives the photo browser the buttons of its tool bar's plug-ins, in the order they stand.
 */
public interface IButtonPluginProvider {
    List<IButtonPlugin> getPlugins();
}
