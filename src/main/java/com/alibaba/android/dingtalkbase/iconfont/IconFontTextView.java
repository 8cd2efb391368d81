package com.alibaba.android.dingtalkbase.iconfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that draws icons of the icon font by their text.
 */
public class IconFontTextView extends TextView {
    public IconFontTextView(Context context) {
        super(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
