/*
 * Plugin named configExtension whose single slot, named value by default, yields a list of
 * ConfigExtensionInterface objects.
 */
package com.alibaba.dingtalk.dingtalkframework.impl.config;

import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigExtensionInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;

import java.util.List;

@RegisterPlugin("configExtension")
public interface ConfigExtensions {
    @Slot
    List<ConfigExtensionInterface> value();
}
