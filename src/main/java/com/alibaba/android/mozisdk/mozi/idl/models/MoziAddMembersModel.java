package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/** Invites members to a conference. */
public final class MoziAddMembersModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public List<String> userIds;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                userIds = (List<String>) value;
                break;
            default:
                break;
        }
    }
}
