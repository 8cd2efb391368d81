/*
 * Request to stop a live session, with six fields numbered 1 to 6 that decode fills by switching
 * on the field number.
 */
package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class StopLiveReqModel implements Marshal {
    @FieldId(value = 1)
    public String cid;
    @FieldId(value = 6)
    public Integer liveFromType;
    @FieldId(value = 2)
    public String liveUuid;
    @FieldId(value = 3)
    public String nickname;
    @FieldId(value = 5)
    public Long orgId;
    @FieldId(value = 4)
    public Integer unifyLiveType;

    @Override
    public final void decode(int type, Object value) {
        // The switch follows FieldId order, not declaration order: for example, field 4 is
        // unifyLiveType and field 5 is orgId, which must arrive as a Long. Numbers outside 1 to 6
        // are dropped.
        switch (type) {
            case 1:
                this.cid = (String) value;
                return;
            case 2:
                this.liveUuid = (String) value;
                return;
            case 3:
                this.nickname = (String) value;
                return;
            case 4:
                this.unifyLiveType = (Integer) value;
                return;
            case 5:
                this.orgId = (Long) value;
                return;
            case 6:
                this.liveFromType = (Integer) value;
                return;
            default:
                return;
        }
    }
}
