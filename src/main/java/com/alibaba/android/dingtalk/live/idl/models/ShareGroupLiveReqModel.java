/*
 * Request naming a uuid and a list of cid strings; decode maps field 1 to uuid and field 2 to
 * cidList.
 */
package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public class ShareGroupLiveReqModel implements Marshal {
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
