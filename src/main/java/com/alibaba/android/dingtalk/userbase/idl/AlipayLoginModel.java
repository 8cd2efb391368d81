package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: a sign-in with an Alipay auth code.
 */
public final class AlipayLoginModel {
    @FieldId(1)
    public IdentifyModel identify;
    @FieldId(2)
    public String alipayAuthCode;
    @FieldId(3)
    public Long historyId;
}
