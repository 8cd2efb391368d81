package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfPushModel;

/** Told of every conference push model once registered with ConfPushRegister. */
public abstract class ConfPushModelBroadcast implements ConfPushEventDispatcher.ConfPushRawHandler {
    @Override
    public void onPushModel(MoziConfPushModel model) {
        onPush(model);
    }

    public abstract void onPush(MoziConfPushModel model);
}
