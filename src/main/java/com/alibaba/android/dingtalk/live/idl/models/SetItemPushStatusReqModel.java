/*
 * Request carrying a uuid, a pushItem and a pushStatus flag; decode routes each incoming field
 * number to the field whose FieldId matches it.
 */
package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class SetItemPushStatusReqModel implements Marshal {
    @FieldId(value = 2)
    public String pushItem;
    @FieldId(value = 3)
    public Boolean pushStatus;
    @FieldId(value = 1)
    public String uuid;

    @Override
    public final void decode(int type, Object value) {
        // Cases must stay in step with the FieldId annotations: for example, value 3 arrives as a
        // Boolean and is stored in pushStatus, while numbers above 3 fall to default.
        switch (type) {
            case 1:
                this.uuid = (String) value;
                return;
            case 2:
                this.pushItem = (String) value;
                return;
            case 3:
                this.pushStatus = (Boolean) value;
                return;
            default:
                return;
        }
    }
}
