package com.alibaba.android.dingtalk.smartwork.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the person's attendance settings.
 */
public final class UserAtcSettingModel {
    /** Whether the attendance entrance shows on the home banner. */
    @FieldId(1)
    public Boolean showOnIMBanner;
}
