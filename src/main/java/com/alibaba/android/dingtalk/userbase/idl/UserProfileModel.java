package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of a user's profile, as the user service sends it.
 */
public final class UserProfileModel {
    @FieldId(1)
    public Long uid;
    @FieldId(2)
    public String nick;
    @FieldId(3)
    public String avatarMediaId;
    @FieldId(4)
    public String mobile;
    @FieldId(5)
    public String stateCode;
    @FieldId(6)
    public String email;
    @FieldId(7)
    public Long ver;
    /** The status the person set on their own device; null for none. */
    @FieldId(8)
    public PersonStatusModel personStatus;
}
