package com.alibaba.android.dingtalk.smartwork.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL answer with the settings of the group asked for; null model when none are kept.
 */
public final class GetUserSettingResult {
    @FieldId(1)
    public UserAtcSettingModel userAtcSettingModel;
}
