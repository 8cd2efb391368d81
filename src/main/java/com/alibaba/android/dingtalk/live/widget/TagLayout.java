package com.alibaba.android.dingtalk.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A row of a link-mic member's status tags, side by side. */
public class TagLayout extends LinearLayout {

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
