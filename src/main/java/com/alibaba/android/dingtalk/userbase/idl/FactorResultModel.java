package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: the sign-in factors of an account.
 */
public final class FactorResultModel {
    @FieldId(1)
    public java.util.List<String> factors;
}
