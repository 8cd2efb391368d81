package com.alibaba.android.dingtalkui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * The design system's switch; checked mirrors its state. A tap toggles it; it shows "On" or "Off".
 */
public class DtSwitchView extends TextView implements Checkable {
    public boolean checked;
    private OnCheckedChangeListener listener;

    public DtSwitchView(Context context) {
        super(context);
        setClickable(true);
        setText("Off");
    }

    public DtSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setText("Off");
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        setText(checked ? "On" : "Off");
        refreshDrawableState();
        if (listener != null) {
            listener.onCheckChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    /** Told of each change of the switch, with the switch. */
    public interface OnCheckedChangeListener {
        void onCheckChanged(View view, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
