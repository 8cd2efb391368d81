/*
 * Reply listing the cids for which sharing succeeded, stored from field 1 by decode.
 */
package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public final class ShareToRspModel implements Marshal {
    @FieldId(value = 1)
    public List<String> successCids;

    @Override
    public final void decode(int type, Object value) {
        // Other field numbers are ignored, leaving successCids null if field 1 never arrives.
        if (type == 1) {
            this.successCids = (List) value;
        }
    }
}
