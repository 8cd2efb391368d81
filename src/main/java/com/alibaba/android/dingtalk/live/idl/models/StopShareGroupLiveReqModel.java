/*
 * Request shaped like ShareGroupLiveReqModel, with a uuid in field 1 and a cid list in field 2,
 * both set by decode.
 */
package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public class StopShareGroupLiveReqModel implements Marshal {
    @FieldId(value = 2)
    public List<String> cidList;
    @FieldId(value = 1)
    public String uuid;

    @Override
    public void decode(int type, Object value) {
        if (type == 1) {
            uuid= (String) value;
        } else if (type == 2) {
            cidList= (List) value;
        }
    }
}
