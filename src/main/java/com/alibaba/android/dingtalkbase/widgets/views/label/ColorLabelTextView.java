package com.alibaba.android.dingtalkbase.widgets.views.label;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A label shown as text in the label's colour.
 */
public class ColorLabelTextView extends TextView {
    public ColorLabelTextView(Context context) {
        super(context);
    }

    public ColorLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
