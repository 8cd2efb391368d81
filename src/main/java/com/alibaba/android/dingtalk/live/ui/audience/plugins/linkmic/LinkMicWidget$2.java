/*
 * Maps an Integer link-mic state (0, 1 or 2, as getLinkMicState returns) onto the widget's icon.
 * State 0 shows the idle icon dimmed to alpha 102 of 255, about 40 percent. State 1 shows the idle
 * icon at full alpha, and state 2 shows the linking icon at full alpha. Null or any other value
 * leaves the icon unchanged.
 */
package com.alibaba.android.dingtalk.live.ui.audience.plugins.linkmic;

import com.alibaba.android.avbase.plugin.MutableData;

import unnamed.LiveResources;

public final class LinkMicWidget$2 implements MutableData.Observer {
    final LinkMicWidget widget;

    public LinkMicWidget$2(LinkMicWidget widget) {
        this.widget = widget;
    }

    @Override // com.alibaba.android.avbase.plugin.MutableData.Observer
    public final void onChanged(Object obj) {
        Integer num = (Integer) obj;
        if (num != null) {
            int intValue = num.intValue();
            if (intValue == 0) {
                this.widget.icon.setImageResource(LiveResources.AppDrawable.live_icon_link_mic_idle);
                this.widget.icon.setImageAlpha(102);
            } else if (intValue != 1) {
                if (intValue != 2) {
                    return;
                }
                this.widget.icon.setImageResource(LiveResources.AppDrawable.live_icon_link_mic_linking);
                this.widget.icon.setImageAlpha(255);
            } else {
                this.widget.icon.setImageResource(LiveResources.AppDrawable.live_icon_link_mic_idle);
                this.widget.icon.setImageAlpha(255);
            }
        }
    }
}
