/*
 * Single-flag setting: decode stores field 1 as the Boolean disableSyncGroupMsg and ignores every
 * other field.
 */
package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public class StartLiveSettingModel implements Marshal {
    @FieldId(value = 1)
    public Boolean disableSyncGroupMsg;

    @Override
    public void decode(int type, Object value) {
        if (type == 1) {
            this.disableSyncGroupMsg = (Boolean) value;
        }
    }
}
