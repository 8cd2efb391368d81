package com.alibaba.android.dingtalkbase.widgets.views.swiperefresh;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.View;

/** The spinning progress circle of the pull-to-refresh views, drawn for the given view. */
public class MaterialProgressDrawable extends CircularProgressDrawable {
    public MaterialProgressDrawable(Context context, View parent) {
        super(context);
    }
}
