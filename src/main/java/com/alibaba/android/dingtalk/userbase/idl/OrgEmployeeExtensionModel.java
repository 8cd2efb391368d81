package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/** IDL model of a person as an employee of an org, as their profile's extension carries it. */
public final class OrgEmployeeExtensionModel {
    @FieldId(1)
    public Long orgId;
    @FieldId(2)
    public Long uid;
    @FieldId(3)
    public String orgName;
    @FieldId(4)
    public String corpId;
    /** The person's name in the org. */
    @FieldId(5)
    public String orgUserName;
    /** The person's staff id in the org. */
    @FieldId(6)
    public String orgStaffId;
    /** Whether the person is an admin of the org. */
    @FieldId(7)
    public Boolean isAdmin;
    /** The departments the person is in. */
    @FieldId(8)
    public java.util.List<Long> deptIds;
    /** Whether the person may leave the org. */
    @FieldId(9)
    public Boolean leavePermission;
}
