/*
 * Reports a failed device-token reply to the owner's callback, passing the reply's numeric status
 * code as text along with a fixed message.
 */
package com.alibaba.wukong.auth;

import com.selrovel.protocol.core.Response;

public class FailureRunnable implements Runnable {
    public final DeviceTokenReply owner;

    public final Response response;

    public FailureRunnable(DeviceTokenReply owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        owner.callback.onException(String.valueOf(response.status().code), "device login failed");
    }
}
