package com.alibaba.android.dingtalkui.widget.text.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Body text of the design system.
 */
public class DtBodyTextView extends TextView {

    public DtBodyTextView(Context context) {
        super(context);
    }

    public DtBodyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
