package com.alibaba.android.dingtalkui.widget.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The design system's check box, drawn with the icon font.
 */
public class DtIconfontCheckbox extends CheckBox {

    public DtIconfontCheckbox(Context context) {
        super(context);
    }

    public DtIconfontCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
