/*
 * An image view with only the three standard constructors. Its visibility and image are driven
 * from outside by the companion Boolean and Integer observers, which hold a reference to it.
 */
package com.alibaba.android.dingtalk.live.ui.audience.plugins.barrageswitch;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class BarrageSwitchWidget extends AppCompatImageView {
    public BarrageSwitchWidget(Context context) {
        super(context);
    }

    public BarrageSwitchWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BarrageSwitchWidget(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
