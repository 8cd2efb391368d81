package com.alibaba.android.dingtalkui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The round floating button of the design kit, carrying an icon-font glyph or a word.
 */
public class DtFloatingActionButton extends TextView {

    public DtFloatingActionButton(Context context) {
        super(context);
    }

    public DtFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
