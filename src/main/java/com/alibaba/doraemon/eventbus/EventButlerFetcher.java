package com.alibaba.doraemon.eventbus;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

/**
 * Builds the "EVENTBUTLER" artifact of Doraemon.
 */
public class EventButlerFetcher implements ArtifactFetcher {
    private final EventButler butler = new EventButler();

    @Override
    public Object getArtifact() {
        return butler;
    }

    @Override
    public void init(Context context) {
    }
}
