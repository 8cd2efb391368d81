package com.alibaba.doraemon.threadpool;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

/** The "THREAD" artifact: a new worker each time it is asked for. */
public class ThreadFetcher implements ArtifactFetcher {
    @Override
    public Object getArtifact() {
        return new Thread();
    }

    @Override
    public void init(Context context) {
    }
}
