/*
 * Completes the owner's callback with a null success value for an OK device-token reply.
 */
package com.alibaba.wukong.auth;

public class SuccessRunnable implements Runnable {
    public final DeviceTokenReply owner;

    public SuccessRunnable(DeviceTokenReply owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onSuccess(null);
    }
}
