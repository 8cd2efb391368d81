package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** Searches the members of a conference. */
public final class MoziSearchConferenceMemberRequestModel implements Marshal {
    @FieldId(1)
    public String requestId;

    @FieldId(2)
    public String conferenceId;

    @FieldId(3)
    public String searchText;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                requestId = (String) value;
                break;
            case 2:
                conferenceId = (String) value;
                break;
            case 3:
                searchText = (String) value;
                break;
            default:
                break;
        }
    }
}
