package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/** A person's employee info in a corp, as the org service answers it. */
public final class UserEmployeeInfoModel {
    @FieldId(1)
    public OrgEmployeeBaseModel employeeBaseModel;
    /** The person's profile, when it was asked for (or added by the caller). */
    @FieldId(2)
    public UserProfileModel userProfileModel;
}
