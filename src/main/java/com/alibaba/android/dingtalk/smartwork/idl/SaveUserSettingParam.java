package com.alibaba.android.dingtalk.smartwork.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL request keeping the settings of one group.
 */
public final class SaveUserSettingParam {
    @FieldId(1)
    public String settingGroupKey;
    @FieldId(2)
    public UserAtcSettingModel userAtcSettingModel;
}
