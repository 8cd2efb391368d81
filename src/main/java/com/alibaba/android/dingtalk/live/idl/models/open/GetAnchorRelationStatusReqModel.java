/*
 * Request that carries only a uuid, taken from field 1 by decode; any other field is ignored.
 */
package com.alibaba.android.dingtalk.live.idl.models.open;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class GetAnchorRelationStatusReqModel implements Marshal {
    @FieldId(value = 1)
    public String uuid;

    @Override
    public final void decode(int type, Object value) {
        if (type == 1) {
            this.uuid = (String) value;
        }
    }
}
