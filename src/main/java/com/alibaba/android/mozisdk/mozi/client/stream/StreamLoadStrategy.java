package com.alibaba.android.mozisdk.mozi.client.stream;

/** Decides when a renderer loads its stream: policy 1 loads (or unloads) at once. */
public interface StreamLoadStrategy {
    int getStreamStartLoadPolicy();

    int getStreamStopLoadPolicy();
}
