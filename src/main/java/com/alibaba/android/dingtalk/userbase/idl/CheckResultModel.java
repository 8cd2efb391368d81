package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: the outcome of checking a phone number (its status, and the
 * error the server attaches when the number may not be used).
 */
public final class CheckResultModel {
    @FieldId(1)
    public Integer status;
    @FieldId(2)
    public String errorMessage;
    @FieldId(3)
    public GenericErrorModel genericErrorModel;
}
