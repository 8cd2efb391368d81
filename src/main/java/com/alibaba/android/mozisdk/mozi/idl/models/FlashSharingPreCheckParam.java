package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** Checks a document before sharing it. */
public final class FlashSharingPreCheckParam implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public String spaceId;

    @FieldId(3)
    public String fileId;

    @FieldId(4)
    public String docExt;

    @FieldId(5)
    public String roomAttr;

    @FieldId(6)
    public Boolean isForceCreateNewRoom;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                spaceId = (String) value;
                break;
            case 3:
                fileId = (String) value;
                break;
            case 4:
                docExt = (String) value;
                break;
            case 5:
                roomAttr = (String) value;
                break;
            case 6:
                isForceCreateNewRoom = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
