/*
 * Supplies a ScheduledThread artifact: every getArtifact call creates a new ScheduledThreadImpl,
 * and init needs no setup.
 */
package com.alibaba.doraemon.impl.threadpool;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

public class ScheduledThreadFetcher implements ArtifactFetcher {
    public Object getArtifact() {
        return new ScheduledThreadImpl();
    }

    public void init(Context context) {
    }
}
