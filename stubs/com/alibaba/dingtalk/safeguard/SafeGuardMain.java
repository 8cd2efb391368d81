// Stand-in for the safeguard module's entry (its basic protection of the process, set up at launch with
// the module's long-connection service and the remote gray config). The module's guards are not here:
// its basic protection guards nothing and only logs the process and gray config it was set up with.
package com.alibaba.dingtalk.safeguard;

import android.content.Context;

import com.alibaba.dingtalk.safeguard.lwp.client.services.SafeGuardDispatcher;

public class SafeGuardMain {
    private final String processName;
    private String grayConfig;

    public SafeGuardMain(Context context, SafeGuardDispatcher dispatcher, String processName) {
        this.processName = processName;
    }

    public void setGrayConfig(String grayConfig) {
        this.grayConfig = grayConfig;
    }

    public void doBasicSafe() {
        android.util.Log.i("SafeGuardMain", "basic safe of " + processName + " (gray config " + grayConfig + "), no guard here");
    }
}
