package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a person's status: its text with its icon at the start.
 */
public class PersonStatusView extends TextView {

    public PersonStatusView(Context context) {
        super(context);
    }

    public PersonStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
