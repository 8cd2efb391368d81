/*
 * Request passed to queryFloatingBtn, carrying corpId and cid. decode restores them from field ids
 * 1 and 2 and skips any other id.
 */
package com.alibaba.android.dingtalkim.plugin.impl.education.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class ToolBarRequest implements Marshal {
    @FieldId(1)
    public String corpId;
    @FieldId(2)
    public String cid;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.corpId = (String)value;
                break;
            case 2:
                this.cid = (String)value;
                break;
            default:
                break;
        }
    }
}
