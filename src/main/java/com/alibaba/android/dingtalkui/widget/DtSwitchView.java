package com.alibaba.android.dingtalkui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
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

    /** Told of each change of the switch, with the switch. */
    public interface OnCheckedChangeListener {
        void onCheckChanged(View view, boolean isChecked);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                listener.onCheckChanged(DtSwitchView.this, isChecked);
            }
        });
    }
}
