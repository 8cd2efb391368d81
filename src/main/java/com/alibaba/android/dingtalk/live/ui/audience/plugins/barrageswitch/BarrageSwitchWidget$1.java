/*
 * Shows or hides the switch widget from a Boolean state value and ignores null. A gray flag
 * decides how "false" hides it: with the flag on it uses GONE (8), which frees its layout space;
 * with it off it uses INVISIBLE (4), which keeps the space.
 */
package com.alibaba.android.dingtalk.live.ui.audience.plugins.barrageswitch;

import com.alibaba.android.avbase.plugin.MutableData;

import unnamed.LiveGrayUtils;

public final class BarrageSwitchWidget$1 implements MutableData.Observer {
    final BarrageSwitchWidget widget;

    public BarrageSwitchWidget$1(BarrageSwitchWidget widget) {
        this.widget = widget;
    }

    @Override // com.alibaba.android.avbase.plugin.MutableData.Observer
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        if (bool != null) {
            // The flag is queried on every change rather than once, so a change to the flag takes
            // effect on the next state update.
            if (LiveGrayUtils.isLiveFeatureOnNonCached("fix_barrage_degrade_android")) {
                this.widget.setVisibility(bool.booleanValue() ? 0 : 8);
            } else {
                this.widget.setVisibility(bool.booleanValue() ? 0 : 4);
            }
        }
    }
}
