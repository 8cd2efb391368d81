package com.alibaba.doraemon.navigator;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

/**
 * Builds the "NAVIGATOR" artifact of Doraemon.
 */
public class NavigatorFetcher implements ArtifactFetcher {
    private final Navigator navigator = new Navigator();

    @Override
    public Object getArtifact() {
        return navigator;
    }

    @Override
    public void init(Context context) {
    }
}
