package com.alibaba.android.dingtalk.wallet.paycode.idl.model;

import com.selrovel.idl.FieldId;

/** Exchanges the payment app's authorization code of a business for an access token. */
public class GenerateAccessTokenRequest {
    @FieldId(1)
    public Integer bizType;
    @FieldId(2)
    public String authCode;
}
