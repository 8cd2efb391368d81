package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: an error the server attaches to an answer (its code and message);
 * none when the code is empty.
 */
public final class GenericErrorModel {
    @FieldId(1)
    public String code;
    @FieldId(2)
    public String message;
}
