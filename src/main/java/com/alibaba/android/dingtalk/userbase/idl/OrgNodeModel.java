package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/** IDL model of one node of an org's tree: a department (uid null) or an employee. */
public class OrgNodeModel {
    @FieldId(1)
    public Long deptId;
    @FieldId(2)
    public String deptName;
    @FieldId(3)
    public Long uid;
    @FieldId(4)
    public String name;
    @FieldId(5)
    public String mobile;
    @FieldId(6)
    public Boolean isDeptManager;
}
