package com.alibaba.android.dingtalk.wallet.paycode.idl.model;

import com.selrovel.idl.FieldId;

/** Asks the auth info of a business. */
public class GetAuthInfoRequest {
    @FieldId(1)
    public Integer bizType;
}
