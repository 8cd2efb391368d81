/*
 * LinearLayout that inflates its fixed projection window layout as children at construction and
 * keeps the given context.
 */
package com.alibaba.android.dingtalk.live.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import unnamed.LiveResources;

public class FloatProjectionWindow extends LinearLayout {

    private Context context;

    public FloatProjectionWindow(Context context) {
        super(context);
        this.context = context;

        LayoutInflater.from(context).inflate(LiveResources.AppLayout.layout_float_projection_window, this);
    }
}
