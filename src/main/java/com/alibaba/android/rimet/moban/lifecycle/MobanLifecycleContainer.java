/*
 * A plugin interface registered as "moban_lifecycle_service" whose "lifecycle" slot supplies the
 * MobanLifecycle list, with an empty default when nothing fills the slot.
 */
package com.alibaba.android.rimet.moban.lifecycle;

import com.alibaba.android.dingtalkbase.multidexsupport.MobanLifecycle;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

import java.util.List;

@RegisterPlugin("moban_lifecycle_service")
public interface MobanLifecycleContainer {

    @Slot(value = "lifecycle", defaultValue = SlotDefaultValue.EMPTY)
    List<? extends MobanLifecycle> getLifecycleList();
}
