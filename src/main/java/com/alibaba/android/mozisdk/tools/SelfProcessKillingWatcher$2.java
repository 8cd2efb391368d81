/*
 * Task that undoes the watcher. It clears the method hook callback, marks the kill hook inactive
 * with an empty path, and deletes the record file, so a later readKillHistory finds nothing.
 */
package com.alibaba.android.mozisdk.tools;

import com.alibaba.android.mcs.hook.McsHook;

public final class SelfProcessKillingWatcher$2 implements Runnable {

    final SelfProcessKillingWatcher watcher;

    public SelfProcessKillingWatcher$2(SelfProcessKillingWatcher selfProcessKillingWatcher) {
        this.watcher = selfProcessKillingWatcher;
    }

    @Override
    public final void run() {
        //移除方法Hook回调
        McsHook.setMethodHookCallback(null);
        McsHook.setHookSelfProcessKillingWorking(false, "");
        if (this.watcher.file != null) {
            this.watcher.file.delete();
        }
    }
}
