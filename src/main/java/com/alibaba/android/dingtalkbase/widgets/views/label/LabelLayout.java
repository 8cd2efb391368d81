package com.alibaba.android.dingtalkbase.widgets.views.label;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of labels.
 */
public class LabelLayout extends LinearLayout {
    public LabelLayout(Context context) {
        super(context);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
