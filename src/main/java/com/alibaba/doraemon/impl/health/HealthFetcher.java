package com.alibaba.doraemon.impl.health;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

/**
 * Fetches the one "HEALTH" artifact of the process.
 */
public class HealthFetcher implements ArtifactFetcher {
    private final MonitorHealthImpl health = new MonitorHealthImpl() {
    };

    @Override
    public Object getArtifact() {
        return health;
    }

    @Override
    public void init(Context context) {
    }
}
