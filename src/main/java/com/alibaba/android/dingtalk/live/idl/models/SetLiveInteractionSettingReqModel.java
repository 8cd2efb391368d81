/*
 * Request pairing a uuid (field 1) with a LiveInteractionSetting object (field 2), filled in one
 * field at a time by decode.
 */
package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public class SetLiveInteractionSettingReqModel implements Marshal {
    @FieldId(value = 2)
    public LiveInteractionSetting liveInteractionSetting;
    @FieldId(value = 1)
    public String uuid;

    @Override
    public void decode(int type, Object value) {
        if (type == 1) {
            uuid= (String) value;
        } else if (type == 2) {
            liveInteractionSetting= (LiveInteractionSetting) value;
        }
    }
}
