package com.alibaba.android.dingtalk.doccore.toolbar.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The document editor's toolbar and panels. */
public class DTControlContainerLayout extends BaseControlContainerLayout {
    public DTControlContainerLayout(Context context) {
        super(context);
    }

    public DTControlContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
