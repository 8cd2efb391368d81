package com.alibaba.android.mozisdk.mozi.client.stream;

import java.util.List;

/** Gives the streams of a client or participant and tells of changes. */
public interface StreamProvider<T> {
    interface StreamObserver<T> {
        void onStreamAdd(T stream);

        void onStreamRemove(T stream);
    }

    List<T> getStreamList();

    void addObserver(StreamObserver observer);

    void removeObserver(StreamObserver observer);
}
