package com.alibaba.android.dingtalk.smartwork.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL request of the settings of one group.
 */
public final class GetUserSettingParam {
    @FieldId(1)
    public String settingGroupKey;
}
