package com.alibaba.doraemon.lifecycle;

import android.app.Application;
import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

/** Builds the "LIFECYCLE" artifact: a monitor registered on the application. */
public class LifecycleMonitorFetcher implements ArtifactFetcher {
    private final LifecycleMonitor monitor = new LifecycleMonitor();

    @Override
    public Object getArtifact() {
        return monitor;
    }

    @Override
    public void init(Context context) {
        if (context instanceof Application) {
            monitor.register((Application) context);
        }
    }
}
