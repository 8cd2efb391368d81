package com.alibaba.android.mozisdk.mozi.client.subscribe;

import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.utils.DDCallback;

/** Subscribes and unsubscribes remote streams, each in its own order and time; destroy drops what waits. */
public interface IScheduledSubscriber {
    void subscribe(MoziRemoteStream stream, SubscribeOption option, DDCallback callback);

    /** immediately: now rather than after the usual wait. */
    void unsubscribe(MoziRemoteStream stream, boolean immediately);

    void destroy();
}
