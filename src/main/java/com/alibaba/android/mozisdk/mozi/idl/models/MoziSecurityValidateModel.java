package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** Asks the server to check an uploaded image. */
public final class MoziSecurityValidateModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public String mediaId;

    @FieldId(3)
    public String contentMd5;

    @FieldId(4)
    public String contentType;

    @FieldId(5)
    public String sequenceId;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                mediaId = (String) value;
                break;
            case 3:
                contentMd5 = (String) value;
                break;
            case 4:
                contentType = (String) value;
                break;
            case 5:
                sequenceId = (String) value;
                break;
            default:
                break;
        }
    }
}
