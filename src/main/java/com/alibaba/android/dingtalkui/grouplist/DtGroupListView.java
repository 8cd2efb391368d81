package com.alibaba.android.dingtalkui.grouplist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A group of list rows, one under another.
 */
public class DtGroupListView extends LinearLayout {
    public DtGroupListView(Context context) {
        this(context, null);
    }

    public DtGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
