package com.alibaba.android.dingtalkui.widget.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The design system's check box, drawn with the icon font.
 */
public class DtIconfontCheckbox extends CheckBox {
    public boolean checked;

    public DtIconfontCheckbox(Context context) {
        super(context);
    }

    public DtIconfontCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        super.setChecked(checked);
        refreshIcon();
    }

    private CharSequence checkedIcon;
    private CharSequence uncheckedIcon;

    /** The icon (an icon font glyph) shown while checked, in its colour; pressed colour alike. */
    public void setCheckedIcon(CharSequence icon, int color, int pressedColor) {
        checkedIcon = icon;
        refreshIcon();
    }

    public void setUncheckedIcon(CharSequence icon, int color, int pressedColor) {
        uncheckedIcon = icon;
        refreshIcon();
    }

    public void setCheckedStyle(CharSequence icon, int color, int pressedColor) {
        setCheckedIcon(icon, color, pressedColor);
    }

    public void setUncheckedStyle(CharSequence icon, int color, int pressedColor) {
        setUncheckedIcon(icon, color, pressedColor);
    }

    public boolean isCheckboxChecked() {
        return isChecked();
    }

    private void refreshIcon() {
        CharSequence icon = isChecked() ? checkedIcon : uncheckedIcon;
        if (icon != null) {
            setText(icon);
        }
    }
}
