package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/** Asks which engine a call should use. */
public final class MoziQueryEngineModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public String biz;

    @FieldId(3)
    public List<String> calleeList;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                biz = (String) value;
                break;
            case 3:
                calleeList = (List<String>) value;
                break;
            default:
                break;
        }
    }
}
