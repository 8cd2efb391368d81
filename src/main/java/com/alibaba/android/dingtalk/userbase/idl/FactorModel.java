package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: the account whose sign-in factors are asked for.
 */
public final class FactorModel {
    @FieldId(1)
    public String accountId;
}
