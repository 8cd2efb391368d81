package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** One row of an org's tree: a department or an employee. */
public class OrgNodeItemObject implements Serializable {
    public enum NodeType {
        DEPT, EMPLOYEE
    }

    public NodeType nodeType;
    public OrgDeptObject deptObject;
    public OrgEmployeeObject employeeObject;
    public UserProfileObject userProfileObject;
}
