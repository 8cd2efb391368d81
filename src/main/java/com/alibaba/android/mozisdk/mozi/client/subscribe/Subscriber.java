package com.alibaba.android.mozisdk.mozi.client.subscribe;

import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.utils.DDCallback;

import unnamed.ToggleControl;

/** Subscribes remote streams of a client. */
public interface Subscriber {
    /** Subscribes the stream as option says; the handle, toggled off, ends the subscription. */
    ToggleControl subscribe(MoziRemoteStream stream, SubscribeOption option);

    /** Ends the stream's subscription, at once or when the client's schedule says. */
    void unsubscribe(MoziRemoteStream stream, boolean immediately);

    /** Subscribes the stream as option says and tells the callback (which may be null) how it went. */
    void subscribe(MoziRemoteStream stream, SubscribeOption option, DDCallback callback);
}
