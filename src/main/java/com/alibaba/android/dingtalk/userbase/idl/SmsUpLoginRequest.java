package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: a sign-in with an upstream SMS the person sent.
 */
public final class SmsUpLoginRequest {
    @FieldId(1)
    public IdentifyModel identify;
    @FieldId(2)
    public String smsToken;
    @FieldId(3)
    public Boolean takeBack;
    @FieldId(4)
    public Long historyId;
}
