package com.alibaba.android.mozisdk.mozi.client.stream;

import com.alibaba.android.mozisdk.mozi.client.RtcStream;

import unnamed.VideoSubscription;

/** Chooses what video of a stream a renderer subscribes. */
public interface VideoSpecsSelector {
    VideoSubscription selectVideoSpec(RtcStream stream);
}
