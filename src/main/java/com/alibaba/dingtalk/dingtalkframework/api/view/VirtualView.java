/*
 * Plugin named view with one visible slot, a Boolean with the EMPTY default.
 */
package com.alibaba.dingtalk.dingtalkframework.api.view;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;

@RegisterPlugin("view")
public interface VirtualView {
    @Slot("visible")
    Boolean visible();
}
