package com.alibaba.android.dingtalk.wallet.paycode.idl.model;

import com.selrovel.idl.FieldId;

/** Takes back the person's authorization of a business. */
public class RevokeAuthorizeRequest {
    @FieldId(1)
    public Integer bizType;
}
