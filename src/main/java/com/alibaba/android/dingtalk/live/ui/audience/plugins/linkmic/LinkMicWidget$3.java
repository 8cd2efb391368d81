/*
 * Shows the link-mic widget for true and removes it from layout (GONE) for false, ignoring null.
 */
package com.alibaba.android.dingtalk.live.ui.audience.plugins.linkmic;

import com.alibaba.android.avbase.plugin.MutableData;

public final class LinkMicWidget$3 implements MutableData.Observer {
    final LinkMicWidget widget;

    public LinkMicWidget$3(LinkMicWidget widget) {
        this.widget = widget;
    }

    @Override // com.alibaba.android.avbase.plugin.MutableData.Observer
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        if (bool != null) {
            this.widget.setVisibility(bool.booleanValue() ? 0 : 8);
        }
    }
}
