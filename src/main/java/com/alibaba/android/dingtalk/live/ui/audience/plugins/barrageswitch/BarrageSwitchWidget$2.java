/*
 * Applies an Integer state value to the switch widget as its image resource id; null values are
 * skipped and keep the current image.
 */
package com.alibaba.android.dingtalk.live.ui.audience.plugins.barrageswitch;

import com.alibaba.android.avbase.plugin.MutableData;

public final class BarrageSwitchWidget$2 implements MutableData.Observer {
    final BarrageSwitchWidget widget;

    public BarrageSwitchWidget$2(BarrageSwitchWidget widget) {
        this.widget = widget;
    }

    @Override // com.alibaba.android.avbase.plugin.MutableData.Observer
    public final void onChanged(Object obj) {
        Integer num = (Integer) obj;
        if (num != null) {
            this.widget.setImageResource(num.intValue());
        }
    }
}
