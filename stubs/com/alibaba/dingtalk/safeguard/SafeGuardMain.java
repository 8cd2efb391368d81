// Stand-in for the safeguard module's entry (its basic protection of the process, set up at launch with
// the module's long-connection service and the remote gray config). The module's guards are not here:
// it keeps what it is set up with, and its basic protection guards nothing.
package com.alibaba.dingtalk.safeguard;

import android.content.Context;

import com.alibaba.dingtalk.safeguard.lwp.client.services.SafeGuardDispatcher;

public class SafeGuardMain {
    private final Context context;
    private final SafeGuardDispatcher dispatcher;
    private final String processName;
    private String grayConfig;

    public SafeGuardMain(Context context, SafeGuardDispatcher dispatcher, String processName) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.processName = processName;
    }

    public void setGrayConfig(String grayConfig) {
        this.grayConfig = grayConfig;
    }

    public void doBasicSafe() {
        android.util.Log.i("SafeGuardMain", "basic safe of " + processName + ", no guard here");
    }
}
