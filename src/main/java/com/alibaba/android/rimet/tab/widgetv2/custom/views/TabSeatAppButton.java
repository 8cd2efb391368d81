package com.alibaba.android.rimet.tab.widgetv2.custom.views;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.rimet.tab.widgetv2.HomeAppButton;

/**
 * A button of the home's tab bar (a seat of the bar), laid out by the bar's theme.
 */
public class TabSeatAppButton extends HomeAppButton {

    public TabSeatAppButton(Context context) {
        this(context, null);
    }

    public TabSeatAppButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSeatAppButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
