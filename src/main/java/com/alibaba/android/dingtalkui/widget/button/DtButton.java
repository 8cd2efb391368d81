package com.alibaba.android.dingtalkui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The program's button.
 */
public class DtButton extends Button {

    public DtButton(Context context) {
        super(context);
    }

    public DtButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Gives the button the theme's text colour and background. */
    public void setTheme(Theme theme) {
        setTextColor(getContext().getResources().getColor(theme.textColor));
        setBackgroundResource(theme.background);
    }

    /** A look of the button: its text colour and background resources. */
    public static class Theme {
        final int textColor;
        final int background;

        public Theme(int textColor, int background) {
            this.textColor = textColor;
            this.background = background;
        }
    }
}
