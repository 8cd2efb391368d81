package com.alibaba.android.dingtalkui.icon;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

/**
 * Icon-font text of the UI library.
 */
public class DtIconFontTextView extends IconFontTextView {

    public DtIconFontTextView(Context context) {
        super(context);
    }

    public DtIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
