package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of a user's profile page.
 */
public final class UserProfilePageResponse {
    @FieldId(1)
    public UserProfileExtensionModel userProfileExtensionModel;
    /** The page's areas by id, each a JSON config. */
    @FieldId(2)
    public java.util.Map<String, String> areaIdMap;
}
