package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/** A command to members (mute, camera, role). */
public final class MoziMemberCommandModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public List<String> userIds;

    @FieldId(3)
    public Integer commandType;

    @FieldId(4)
    public String content;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                userIds = (List<String>) value;
                break;
            case 3:
                commandType = (Integer) value;
                break;
            case 4:
                content = (String) value;
                break;
            default:
                break;
        }
    }
}
