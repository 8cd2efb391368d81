package com.alibaba.android.dingtalkui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The design system's switch; checked mirrors its state.
 */
public class DtSwitchView extends Switch {
    public boolean checked;

    public DtSwitchView(Context context) {
        super(context);
    }

    public DtSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        this.checked = checked;
    }
}
