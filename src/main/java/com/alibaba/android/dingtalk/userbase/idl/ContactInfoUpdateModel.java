package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: a change of the account a person signs in by.
 */
public final class ContactInfoUpdateModel {
    @FieldId(1)
    public String accountId;
    @FieldId(2)
    public Integer loginChannel;
    @FieldId(3)
    public String token;
}
