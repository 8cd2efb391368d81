/*
 * Fails the owner's callback with the UNKNOWN status code, used when the device-token reply
 * arrives as null.
 */
package com.alibaba.wukong.auth;

import com.selrovel.protocol.core.Constants;

public class UnknownStatusRunnable implements Runnable {
    public final DeviceTokenReply owner;

    public UnknownStatusRunnable(DeviceTokenReply owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onException(String.valueOf(Constants.Status.UNKNOWN.code), "unknown");
    }
}
