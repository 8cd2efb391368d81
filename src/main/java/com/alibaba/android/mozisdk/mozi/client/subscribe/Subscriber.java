package com.alibaba.android.mozisdk.mozi.client.subscribe;

/** Subscribes remote streams of a client. */
public interface Subscriber {
}
