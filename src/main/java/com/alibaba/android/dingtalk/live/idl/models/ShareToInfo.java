/*
 * One share target, holding a cid, a nickname and an orgId, used as the element type of
 * ShareToReqModel.shareToInfos.
 */
package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class ShareToInfo implements Marshal {
    @FieldId(value = 1)
    public String cid;
    @FieldId(value = 2)
    public String nickname;
    @FieldId(value = 3)
    public Long orgId;

    @Override
    public final void decode(int type, Object value) {
        switch (type) {
            case 1:
                this.cid = (String) value;
                return;
            case 2:
                this.nickname = (String) value;
                return;
            // Field 3 must arrive as a Long, not an Integer, or the cast throws; fields never sent
            // stay null.
            case 3:
                this.orgId = (Long) value;
                return;
            default:
                return;
        }
    }
}
