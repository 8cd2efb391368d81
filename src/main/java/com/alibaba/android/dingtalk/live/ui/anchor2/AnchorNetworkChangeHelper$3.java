package com.alibaba.android.dingtalk.live.ui.anchor2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.LogHelper;

/** Keeps whether the anchor's device is connected, on each connectivity change. */
public final class AnchorNetworkChangeHelper$3 extends BroadcastReceiver {
    final AnchorNetworkChangeHelper helper;

    public AnchorNetworkChangeHelper$3(AnchorNetworkChangeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        helper.connected = info != null && info.isConnected();
        LogHelper.logLive("AnchorNetworkChangeHelper connected=", helper.connected);
    }
}
