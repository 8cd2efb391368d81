package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel;

import java.util.HashMap;

/** Hears the property values a panel changes. */
public interface IPropertyChangeListener {
    void onPropertyValueChanged(String key, Object value);

    void onPropertyValueChanged(HashMap<String, Object> values);
}
