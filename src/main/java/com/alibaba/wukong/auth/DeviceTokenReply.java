/*
 * Adapts the LWP reply to a device-token change into a Callback, posting the outcome to the UI
 * thread. An OK status runs SuccessRunnable, any other status runs FailureRunnable, and a null
 * response runs UnknownStatusRunnable. With no callback, the reply is dropped.
 */
package com.alibaba.wukong.auth;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Response;

public class DeviceTokenReply implements Reply {
    public final Callback callback;

    public DeviceTokenReply(AuthManager authManager, Callback callback) {
        this.callback = callback;
    }

    public void onReply(Response response) {
        if (callback == null) {
            // Ignore the response
            return;
        }

        if (response == null) {
            CallbackUtils.runOnUiThread(new UnknownStatusRunnable(this));
            return;
        }

        if (response.status() == Constants.Status.OK) {
            CallbackUtils.runOnUiThread(new SuccessRunnable(this));
        } else {
            CallbackUtils.runOnUiThread(new FailureRunnable(this, response));
        }
    }

    @Override
    public void on(Object arg) {
        onReply((Response) arg);
    }
}
