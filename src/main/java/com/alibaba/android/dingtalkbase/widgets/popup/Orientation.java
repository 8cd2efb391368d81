/*
 * Layout choice for a popup body's buttons: side by side or stacked.
 */
package com.alibaba.android.dingtalkbase.widgets.popup;

public enum Orientation{
    /**
     * 横向排布
     */
    HORIZONTAL,
    /**
     * 竖向排布
     */
    VERTICAL,

}
