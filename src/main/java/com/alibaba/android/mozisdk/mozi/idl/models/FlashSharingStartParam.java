package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** Starts sharing a document in a conference. */
public final class FlashSharingStartParam implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public String flashSharingId;

    @FieldId(3)
    public String contentType;

    @FieldId(4)
    public String spaceId;

    @FieldId(5)
    public String fileId;

    @FieldId(6)
    public String docExt;

    @FieldId(7)
    public String link;

    @FieldId(8)
    public Boolean forceFollow;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                flashSharingId = (String) value;
                break;
            case 3:
                contentType = (String) value;
                break;
            case 4:
                spaceId = (String) value;
                break;
            case 5:
                fileId = (String) value;
                break;
            case 6:
                docExt = (String) value;
                break;
            case 7:
                link = (String) value;
                break;
            case 8:
                forceFollow = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
