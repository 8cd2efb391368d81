package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** A live's play, like and link-mic config. */
public class GetLiveConfigRspModel {
    @FieldId(1)
    public LiveFeatureConfigModel play;
    @FieldId(2)
    public LiveFeatureConfigModel like;
    @FieldId(3)
    public LiveFeatureConfigModel linkMic;
    @FieldId(4)
    public String playerDeviceConfig;
    @FieldId(5)
    public Integer requestFrequency;
}
