package com.alibaba.doraemon.lifecycle;

import android.app.Application;
import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;
import com.alibaba.doraemon.Doraemon;

/**
 * Builds the "LIFECYCLE" artifact: a monitor registered on the application Doraemon was started with. A new start
 * is a new process, whose monitor starts with no screen started and no listener.
 */
public class LifecycleMonitorFetcher implements ArtifactFetcher {
    private LifecycleMonitor monitor;
    private Context application;

    @Override
    public synchronized Object getArtifact() {
        Context current = Doraemon.getContext();
        if (monitor == null || current != application) {
            application = current;
            monitor = new LifecycleMonitor();
            if (current instanceof Application) {
                monitor.register((Application) current);
            }
        }
        return monitor;
    }

    @Override
    public void init(Context context) {
    }
}
