/*
 * Request to share from srcCid to several targets: decode sets srcCid from field 1, uuid from
 * field 2 and the ShareToInfo list from field 3.
 */
package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public final class ShareToReqModel implements Marshal {
    @FieldId(value = 3)
    public List<ShareToInfo> shareToInfos;
    @FieldId(value = 1)
    public String srcCid;
    @FieldId(value = 2)
    public String uuid;

    @Override
    public final void decode(int type, Object value) {
        switch (type) {
            case 1:
                this.srcCid = (String) value;
                return;
            case 2:
                this.uuid = (String) value;
                return;
            // The list is stored as given; because the cast is to a raw List, its elements are not
            // checked to be ShareToInfo until they are read.
            case 3:
                this.shareToInfos = (List) value;
                return;
            default:
                return;
        }
    }
}
