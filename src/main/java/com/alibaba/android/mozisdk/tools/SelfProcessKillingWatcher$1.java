/*
 * Task that installs the native self-process-kill hook and then marks it active. It passes the
 * path of the watcher's record file, the same file that readKillHistory later parses.
 */
package com.alibaba.android.mozisdk.tools;

import com.alibaba.android.mcs.hook.McsHook;

public final class SelfProcessKillingWatcher$1 implements Runnable {

    final SelfProcessKillingWatcher watcher;

    public SelfProcessKillingWatcher$1(SelfProcessKillingWatcher selfProcessKillingWatcher) {
        this.watcher = selfProcessKillingWatcher;
    }

    @Override
    public final void run() {
        McsHook.hookSelfProcessKilling();
        McsHook.setHookSelfProcessKillingWorking(true, this.watcher.file.getPath());
    }
}
