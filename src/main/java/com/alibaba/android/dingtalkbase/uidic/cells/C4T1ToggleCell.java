package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import unnamed.R;

/**
 * A list cell of one title and a toggle (id {@code cell_toggle}).
 */
public class C4T1ToggleCell extends LinearLayout {
    private final TextView titleView;
    private final Switch toggle;

    public C4T1ToggleCell(Context context) {
        this(context, null);
    }

    public C4T1ToggleCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (attrs != null) {
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            titleView.setText(a.getText(0));
            a.recycle();
        }
        toggle = new Switch(context);
        toggle.setId(R.id.cell_toggle);
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        toggle.setOnCheckedChangeListener(listener);
    }

    public void setToggleChecked(boolean checked) {
        toggle.setChecked(checked);
    }

    public boolean isToggleChecked() {
        return toggle.isChecked();
    }
}
