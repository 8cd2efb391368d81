package com.alibaba.android.dingtalk.wallet.paycode.idl.model;

import com.selrovel.idl.FieldId;

/** An access token the server issued: the payment account's user id and the token. */
public class AccessTokenModel {
    @FieldId(1)
    public String alipayUserId;
    @FieldId(2)
    public String accessToken;
}
