package com.alibaba.android.rimet.startup.delegate.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

/**
 * Turns on debugging of the app's web views when told to.
 */
public class WebviewDebugModeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
