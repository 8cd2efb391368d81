/*
 * Reply wrapping one AnchorRelationStatusModel from field 1; decode casts the already decoded
 * value and ignores other field numbers.
 */
package com.alibaba.android.dingtalk.live.idl.models.open;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class ChangeAnchorRelationRspModel implements Marshal {
    @FieldId(value = 1)
    public AnchorRelationStatusModel anchorRelationStatus;

    @Override
    public final void decode(int type, Object value) {
        if (type == 1) {
            this.anchorRelationStatus = (AnchorRelationStatusModel) value;
        }
    }
}
