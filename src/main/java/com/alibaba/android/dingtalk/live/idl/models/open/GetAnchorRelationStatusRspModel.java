/*
 * Reply with the same shape as ChangeAnchorRelationRspModel: field 1 holds an
 * AnchorRelationStatusModel, and other field numbers are ignored.
 */
package com.alibaba.android.dingtalk.live.idl.models.open;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class GetAnchorRelationStatusRspModel implements Marshal {
    @FieldId(value = 1)
    public AnchorRelationStatusModel anchorRelationStatus;

    @Override
    public final void decode(int type, Object value) {
        if (type == 1) {
            this.anchorRelationStatus = (AnchorRelationStatusModel) value;
        }
    }
}
