package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** A document sharing joined: who shares, what is shown now and the sharing's state. */
public final class FlashSharingJoinVO implements Marshal {
    @FieldId(1)
    public String flashSharingId;

    @FieldId(2)
    public String docUrl;

    @FieldId(3)
    public Long sharerUid;

    /** "doc" or "link". */
    @FieldId(4)
    public String contentType;

    @FieldId(5)
    public String spaceId;

    @FieldId(6)
    public String fileId;

    @FieldId(7)
    public String docName;

    @FieldId(8)
    public String docRoomId;

    @FieldId(9)
    public String link;

    @FieldId(10)
    public String thumbnailKey;

    @FieldId(11)
    public Boolean forceFollow;

    @FieldId(12)
    public Boolean canFallback;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                flashSharingId = (String) value;
                break;
            case 2:
                docUrl = (String) value;
                break;
            case 3:
                sharerUid = (Long) value;
                break;
            case 4:
                contentType = (String) value;
                break;
            case 5:
                spaceId = (String) value;
                break;
            case 6:
                fileId = (String) value;
                break;
            case 7:
                docName = (String) value;
                break;
            case 8:
                docRoomId = (String) value;
                break;
            case 9:
                link = (String) value;
                break;
            case 10:
                thumbnailKey = (String) value;
                break;
            case 11:
                forceFollow = (Boolean) value;
                break;
            case 12:
                canFallback = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
