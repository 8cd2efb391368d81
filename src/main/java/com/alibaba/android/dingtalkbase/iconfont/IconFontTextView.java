package com.alibaba.android.dingtalkbase.iconfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text drawn with the app's icon font: its characters are icons.
 */
public class IconFontTextView extends TextView {

    public IconFontTextView(Context context) {
        super(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
