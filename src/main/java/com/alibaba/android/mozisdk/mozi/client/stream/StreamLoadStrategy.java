package com.alibaba.android.mozisdk.mozi.client.stream;

/** Decides when a renderer loads its stream. */
public interface StreamLoadStrategy {
}
