package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: who is signing in: the mobile ("areaCode-number") and the temp code of the flow.
 */
public final class IdentifyModel {
    @FieldId(1)
    public String mobile;
    @FieldId(2)
    public String tmpCode;
}
