package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of a profile with its extension, as the user service sends it.
 */
public final class UserProfileExtensionModel {
    @FieldId(1)
    public UserProfileModel userProfileModel;
    /** The person's places in orgs. */
    @FieldId(2)
    public java.util.List<OrgEmployeeExtensionModel> orgEmployees;
}
