/*
 * Callbacks for hiding a calendar float window by a string key, and for showing one from a
 * FloatWindowParam.
 */
package com.alibaba.android.calendar.popup;

import unnamed.FloatWindowParam;

public interface OnCalendarFloatWindowChangeListener {
    void OnHideFloatWindow(String str);

    void OnShowFloatWindow(FloatWindowParam floatWindowParam);
}
