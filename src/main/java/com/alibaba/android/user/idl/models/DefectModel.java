package com.alibaba.android.user.idl.models;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the operations service: a problem a person reports (who, when, on what client).
 */
public final class DefectModel {
    @FieldId(1)
    public String gmtHappened;
    @FieldId(2)
    public String realUserMobile;
    @FieldId(3)
    public String platform;
}
