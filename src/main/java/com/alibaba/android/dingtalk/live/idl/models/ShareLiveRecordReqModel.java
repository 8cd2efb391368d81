/*
 * Request giving a source cid, a uuid and a list of destination cids, each set by decode from its
 * field number.
 */
package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public final class ShareLiveRecordReqModel implements Marshal {
    @FieldId(value = 1)
    public String cid;
    @FieldId(value = 3)
    public List<String> dstCids;
    @FieldId(value = 2)
    public String uuid;

    @Override
    public final void decode(int type, Object value) {
        // Field numbers follow the FieldId annotations, not declaration order: 1 is cid, 2 is uuid
        // and 3 is dstCids.
        switch (type) {
            case 1:
                this.cid = (String) value;
                return;
            case 2:
                this.uuid = (String) value;
                return;
            case 3:
                this.dstCids = (List) value;
                return;
            default:
                return;
        }
    }
}
