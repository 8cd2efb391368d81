/*
 * Request for changing an anchor relation, giving the uuid in field 1 and curStatus as an Integer
 * in field 2.
 */
package com.alibaba.android.dingtalk.live.idl.models.open;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class ChangeAnchorRelationReqModel implements Marshal {
    @FieldId(value = 2)
    public Integer curStatus;
    @FieldId(value = 1)
    public String uuid;

    @Override
    public final void decode(int type, Object value) {
        // Other numbers are ignored.
        if (type == 1) {
            this.uuid = (String) value;
        } else if (type == 2) {
            this.curStatus = (Integer) value;
        }
    }
}
