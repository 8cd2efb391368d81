package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: confirms a sign-in through an Alipay account.
 */
public final class AlipayLoginConfirmModel {
    @FieldId(1)
    public String alipayToken;
    @FieldId(2)
    public String mobile;
    @FieldId(3)
    public String pwd;
}
