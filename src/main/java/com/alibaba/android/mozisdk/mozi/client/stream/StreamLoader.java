package com.alibaba.android.mozisdk.mozi.client.stream;

/** Loads a stream into a renderer. */
public interface StreamLoader {
    class LoadOptions {
    }
}
