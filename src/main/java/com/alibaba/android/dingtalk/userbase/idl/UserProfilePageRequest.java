package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the user service: the profile page asked for, by uid, mobile, staff id (in an organisation) or uid cipher.
 */
public final class UserProfilePageRequest {
    @FieldId(1)
    public Long uid;
    @FieldId(2)
    public String mobile;
    @FieldId(3)
    public String staffId;
    @FieldId(4)
    public Long orgId;
    @FieldId(5)
    public String uidCipher;
}
