/*
 * A VirtualView plugin named dependentView. It adds a depend slot whose REQUIRED default means
 * null by default, yet a value must be present.
 */
package com.alibaba.dingtalk.dingtalkframework.api.view;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

@RegisterPlugin("dependentView")
public interface DependentVirtualView extends VirtualView {
    @Slot(value = "depend", defaultValue = SlotDefaultValue.REQUIRED)
    Object depend();
}
