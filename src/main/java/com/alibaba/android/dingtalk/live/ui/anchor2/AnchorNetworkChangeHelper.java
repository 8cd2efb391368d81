package com.alibaba.android.dingtalk.live.ui.anchor2;

import android.content.BroadcastReceiver;
import android.content.Context;

/** Watches the network while the anchor is live; the receiver is registered once and dropped on release. */
public final class AnchorNetworkChangeHelper {
    public final Context context;
    public BroadcastReceiver networkReceiver;
    public boolean connected = true;

    public AnchorNetworkChangeHelper(Context context) {
        this.context = context;
    }

    public void release() {
        if (networkReceiver != null && context != null) {
            context.unregisterReceiver(networkReceiver);
        }
        networkReceiver = null;
    }
}
