package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: the security details sent with a sign-in.
 */
public final class SecureModel {
    @FieldId(1)
    public String wirelessUserAction;
    @FieldId(2)
    public String entrance;
    @FieldId(3)
    public String pdmUmidToken;
    @FieldId(4)
    public String pdmTitle;
    @FieldId(5)
    public String pdmModel;
}
