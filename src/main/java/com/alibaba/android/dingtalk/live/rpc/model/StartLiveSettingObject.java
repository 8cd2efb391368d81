package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.StartLiveSettingModel;

import java.io.Serializable;

/** The anchor's settings for starting a live: whether the live's messages stay out of the group. */
public class StartLiveSettingObject implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean disableSyncGroupMsg;

    public static StartLiveSettingObject fromModel(StartLiveSettingModel model) {
        if (model == null) {
            return null;
        }
        StartLiveSettingObject object = new StartLiveSettingObject();
        object.disableSyncGroupMsg = Boolean.TRUE.equals(model.disableSyncGroupMsg);
        return object;
    }
}
