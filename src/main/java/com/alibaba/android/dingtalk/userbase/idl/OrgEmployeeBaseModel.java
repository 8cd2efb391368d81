package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/** IDL model of a person as an employee of an org: the org, the department the person is in, name and mobile there. */
public class OrgEmployeeBaseModel {
    @FieldId(1)
    public Long orgId;
    @FieldId(2)
    public Long uid;
    @FieldId(3)
    public String name;
    @FieldId(4)
    public Long deptId;
    @FieldId(5)
    public String mobile;
}
