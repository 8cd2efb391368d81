package com.alibaba.android.mozisdk.mozi.client.stream;

/** Gives the streams of a client or participant and tells of changes. */
public interface StreamProvider<T> {
    interface StreamObserver<T> {
    }
}
