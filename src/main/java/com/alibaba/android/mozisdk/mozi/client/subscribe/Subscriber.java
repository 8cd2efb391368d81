package com.alibaba.android.mozisdk.mozi.client.subscribe;

import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;

import unnamed.ToggleControl;

/** Subscribes remote streams of a client. */
public interface Subscriber {
    /** Subscribes the stream as option says; the handle, toggled off, ends the subscription. */
    ToggleControl subscribe(MoziRemoteStream stream, SubscribeOption option);

    /** Ends the stream's subscription, at once or when the client's schedule says. */
    void unsubscribe(MoziRemoteStream stream, boolean immediately);
}
