package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** The request, as sent. */
public class GetLivePunchParam {
    @FieldId(1)
    public String liveUuid;

    /** A punch is asked for by its live. */
    public boolean isValid() {
        return liveUuid != null && liveUuid.length() > 0;
    }
}
