/*
 * Menu entry contract: visible and enabled flags, display data as a MenuObject, and typed business
 * data passed to bindData.
 */
package com.alibaba.android.dingtalk.extension.action;

public interface EpMenu<T> extends EpAction {
    /**
     * menu 是否可见
     */
    public boolean isVisible();

    /**
     * menu是否可用
     */
    public boolean isEnabled();

    public MenuObject getMenuObject();

    /**
     * 自定义扩展时，业务数据
     */
    public void bindData(T data);
}
