package com.alibaba.android.mozisdk.mozi.client.publish;

/** Told how the publish of a stream type goes. */
public interface PublishObserver {
    void onPublishStart(String streamType);

    void onPublishSuccess(String streamType);

    void onPublishFailed(String streamType);

    void onPublishStop(String streamType);
}
