package com.alibaba.android.mozisdk.mozi.client.publish;

/** Told when a stream of self is published. */
public interface IPublishListener {
    void onPublishSuccess(String streamId);
}
