/*
 * Holds the reply to sending a live text message: decode stores field 1 as uuid and field 2 as
 * extension.
 */
package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.Map;

public class SendLiveTextMsgRspModel implements Marshal {
    @FieldId(value = 2)
    public Map<String, String> extension;
    @FieldId(value = 1)
    public String uuid;

    @Override
    public void decode(int type, Object value) {
        // Any other field number is ignored, so unknown fields leave the object unchanged.
        if (type == 1) {
            uuid= (String) value;
        } else if (type == 2) {
            extension= (Map) value;
        }
    }
}
