package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** The answer to creating a live before it goes on air. */
public class CreateLiveRspModel {
    @FieldId(1)
    public String liveUuid;
    @FieldId(2)
    public DegradeMcsModel degradeMcsModel;

    /** Whether the server asks the anchor to fall back from MCS, and why. */
    public static class DegradeMcsModel {
        @FieldId(1)
        public Boolean degrade;
        @FieldId(2)
        public String message;
    }
}
