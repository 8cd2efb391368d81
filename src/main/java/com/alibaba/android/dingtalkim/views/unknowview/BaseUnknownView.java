package com.alibaba.android.dingtalkim.views.unknowview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * What a chat row shows in place of a message this version of the program can't show: a line that
 * tells the person so (its text comes from the row's layout).
 */
public class BaseUnknownView extends TextView {

    public BaseUnknownView(Context context) {
        super(context);
    }

    public BaseUnknownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
