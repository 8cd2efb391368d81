package com.alibaba.android.dingtalkui.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The red badge of an entrance: a number (type 0) or a plain dot (type 1).
 */
public class DtRedView extends TextView {
    private int textType;

    public DtRedView(Context context) {
        this(context, null);
    }

    public DtRedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextType(int type) {
        textType = type;
    }

    public int getTextType() {
        return textType;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A dot shows no number.
        super.setText(textType == 1 ? "" : text, type);
    }
}
