package com.alibaba.android.dingtalkui.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * The design kit's loading mark drawn with the icon font: its size and colour are the glyph's.
 */
public class DtLoadingViewIft extends TextView {

    public DtLoadingViewIft(Context context) {
        super(context);
    }

    public DtLoadingViewIft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSize(int px) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }
}
