package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list view of the contact pages. */
public class MotionTrackListView extends ListView {
    public MotionTrackListView(Context context) {
        super(context);
    }

    public MotionTrackListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
