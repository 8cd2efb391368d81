package com.alibaba.android.mozisdk.mozi.client.publish;

/** Publishes the local streams of a client. */
public interface Publisher {
    /** True while the stream of the named capturer is being published. */
    boolean isPublishing(String type);
}
