package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.Map;

/** Settings of a conference. */
public final class MoziConfInfoConfigModel implements Marshal {
    @FieldId(1)
    public Map<String, String> config;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                config = (Map<String, String>) value;
                break;
            default:
                break;
        }
    }
}
