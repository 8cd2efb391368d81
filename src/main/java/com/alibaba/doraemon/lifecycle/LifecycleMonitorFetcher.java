package com.alibaba.doraemon.lifecycle;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

/** The "LIFECYCLE" artifact: one LifecycleMonitor, following the application given at init. */
public class LifecycleMonitorFetcher implements ArtifactFetcher {
    private final LifecycleMonitor monitor = new LifecycleMonitor();

    @Override
    public Object getArtifact() {
        monitor.init(com.alibaba.doraemon.Doraemon.getContext());
        return monitor;
    }

    @Override
    public void init(Context context) {
        monitor.init(context);
    }
}
