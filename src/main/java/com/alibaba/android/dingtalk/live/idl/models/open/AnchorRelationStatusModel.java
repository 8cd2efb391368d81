/*
 * Status record returned by both ChangeAnchorRelationRspModel and GetAnchorRelationStatusRspModel,
 * holding an Integer status, an allowAction flag, two media ids and two color strings.
 */
package com.alibaba.android.dingtalk.live.idl.models.open;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class AnchorRelationStatusModel implements Marshal {
    @FieldId(value = 4)
    public Boolean allowAction;
    @FieldId(value = 6)
    public String backgroundColor;
    @FieldId(value = 5)
    public String descColor;
    @FieldId(value = 2)
    public String descMedusaId;
    @FieldId(value = 3)
    public String iconMediaId;
    @FieldId(value = 1)
    public Integer status;

    @Override
    public final void decode(int type, Object value) {
        // The six cases mirror the FieldId values; for example, field 2 goes to descMedusaId and
        // field 6 to backgroundColor, and a field never seen keeps its null default.
        switch (type) {
            case 1:
                this.status = (Integer) value;
                return;
            case 2:
                this.descMedusaId = (String) value;
                return;
            case 3:
                this.iconMediaId = (String) value;
                return;
            case 4:
                this.allowAction = (Boolean) value;
                return;
            case 5:
                this.descColor = (String) value;
                return;
            case 6:
                this.backgroundColor = (String) value;
                return;
            default:
                return;
        }
    }
}
