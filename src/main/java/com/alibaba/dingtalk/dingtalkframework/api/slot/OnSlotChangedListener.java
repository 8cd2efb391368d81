/*
 * Notification hook for slot changes that carries no detail of what changed.
 */
package com.alibaba.dingtalk.dingtalkframework.api.slot;

public interface OnSlotChangedListener {
    void onSlotChanged();
}
