/*
 * Plugin registered as extension_realmPlugin_manager that exposes the loginAuth slot as a list of
 * LoginAuthPlugin implementations, with SlotDefaultValue.EMPTY as default.
 */
package com.alibaba.android.dingtalk.extension.plugin;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

import java.util.List;

import unnamed.LoginAuthPlugin;

@RegisterPlugin("extension_realmPlugin_manager")
public interface RealmPluginManager {

    @Slot(value = "loginAuth", defaultValue = SlotDefaultValue.EMPTY)
    List<? extends LoginAuthPlugin> getLoginAuthPlugins();
}
