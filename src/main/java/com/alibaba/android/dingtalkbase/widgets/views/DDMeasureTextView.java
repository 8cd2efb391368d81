package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view that others measure directly, to know the size a text takes before showing it. */
public class DDMeasureTextView extends TextView {
    public DDMeasureTextView(Context context) {
        super(context);
    }

    public DDMeasureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
