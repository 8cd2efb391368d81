package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: a sign-in with the token of an SMS code.
 */
public final class SmsLoginModel {
    @FieldId(1)
    public IdentifyModel identify;
    @FieldId(2)
    public String smsToken;
    @FieldId(3)
    public Boolean takeBack;
    @FieldId(4)
    public Long historyId;
    @FieldId(5)
    public InitProfileModel initProfileModel;
}
