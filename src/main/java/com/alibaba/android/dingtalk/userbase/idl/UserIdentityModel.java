package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of a user's identity: uid, nick and avatar.
 */
public final class UserIdentityModel {
    @FieldId(1)
    public Long uid;
    @FieldId(2)
    public String nick;
    @FieldId(3)
    public String mediaId;
}
