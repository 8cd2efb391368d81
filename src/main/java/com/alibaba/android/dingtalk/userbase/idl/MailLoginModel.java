package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: a sign-in with a mail token.
 */
public final class MailLoginModel {
    @FieldId(1)
    public IdentifyModel identify;
    @FieldId(2)
    public String mailToken;
    @FieldId(3)
    public Long historyId;
}
