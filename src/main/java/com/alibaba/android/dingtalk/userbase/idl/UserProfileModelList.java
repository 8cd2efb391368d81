package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

import java.util.List;

/**
 * IDL model of a list of profiles.
 */
public final class UserProfileModelList {
    @FieldId(1)
    public List<UserProfileModel> values;
}
