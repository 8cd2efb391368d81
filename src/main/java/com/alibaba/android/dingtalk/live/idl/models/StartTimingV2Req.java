/*
 * Request carrying cid, uuid, type, transId and unifyLiveType; decode assigns each from its
 * FieldId number, so declaration order does not matter.
 */
package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class StartTimingV2Req implements Marshal {
    @FieldId(value = 1)
    public String cid;
    @FieldId(value = 4)
    public String transId;
    @FieldId(value = 3)
    public Integer type;
    @FieldId(value = 5)
    public Integer unifyLiveType;
    @FieldId(value = 2)
    public String uuid;

    /**
     * The parameter type shadows the field of the same name, so case 3 must write this.type to set
     * the field rather than reassign the parameter.
     */
    @Override
    public final void decode(int type, Object value) {
        switch (type) {
            case 1:
                this.cid = (String) value;
                return;
            case 2:
                this.uuid = (String) value;
                return;
            case 3:
                this.type = (Integer) value;
                return;
            case 4:
                this.transId = (String) value;
                return;
            case 5:
                this.unifyLiveType = (Integer) value;
                return;
            default:
                return;
        }
    }
}
