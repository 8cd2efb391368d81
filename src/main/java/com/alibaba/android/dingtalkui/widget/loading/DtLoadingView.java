package com.alibaba.android.dingtalkui.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The program's spinning loading mark.
 */
public class DtLoadingView extends ProgressBar {

    public DtLoadingView(Context context) {
        super(context);
    }

    public DtLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tints the spinning mark.
     */
    public void setColor(int color) {
        setIndeterminateTintList(android.content.res.ColorStateList.valueOf(color));
    }

    /**
     * Makes the mark a square of this many pixels.
     */
    public void setSize(int size) {
        setMinimumWidth(size);
        setMinimumHeight(size);
        if (getLayoutParams() != null) {
            getLayoutParams().width = size;
            getLayoutParams().height = size;
            requestLayout();
        }
    }
}
