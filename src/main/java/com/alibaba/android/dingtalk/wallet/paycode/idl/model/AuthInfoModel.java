package com.alibaba.android.dingtalk.wallet.paycode.idl.model;

import com.selrovel.idl.FieldId;

/** The auth info the server hands out: the code the payment app authorizes and the person's login id there. */
public class AuthInfoModel {
    @FieldId(1)
    public String authCode;
    @FieldId(2)
    public String loginId;
}
