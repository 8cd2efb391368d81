package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/** Creates a conference. */
public final class MoziConferenceCreateModel implements Marshal {
    @FieldId(1)
    public String bizType;

    @FieldId(2)
    public Integer confType;

    @FieldId(3)
    public String title;

    @FieldId(4)
    public List<String> calleeList;

    @FieldId(5)
    public String rtcMode;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                bizType = (String) value;
                break;
            case 2:
                confType = (Integer) value;
                break;
            case 3:
                title = (String) value;
                break;
            case 4:
                calleeList = (List<String>) value;
                break;
            case 5:
                rtcMode = (String) value;
                break;
            default:
                break;
        }
    }
}
