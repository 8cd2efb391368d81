package com.alibaba.android.dingtalkbase.widgets.views.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh frame of the app's lists, with the spinner's pulled range set in pixels.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Where the spinner starts and how far down it is pulled to. */
    public void setRefreshOffset(int start, int end) {
        setProgressViewOffset(false, start, end);
    }
}
