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
}
