package com.alibaba.android.mozisdk.mozi.client.publish;

/** Publishes the local streams of a client. */
public interface Publisher {
}
