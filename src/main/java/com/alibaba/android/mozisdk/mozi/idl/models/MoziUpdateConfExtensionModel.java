package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.Map;

/** Changes the values a conference shares. */
public final class MoziUpdateConfExtensionModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public Map<String, String> extension;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                extension = (Map<String, String>) value;
                break;
            default:
                break;
        }
    }
}
