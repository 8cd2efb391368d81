package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/** IDL model of an org, as a change to it is sent and answered. */
public class OrganizationModel {
    @FieldId(1)
    public Long orgId;
    /** What the server asks to tell the person after the change. */
    @FieldId(2)
    public String alertMsg;

    /** The org's name. */
    @FieldId(3)
    public String orgName;
}
