package com.alibaba.android.dingtalkui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The program's button.
 */
public class DtButton extends Button {

    public DtButton(Context context) {
        super(context);
    }

    public DtButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
