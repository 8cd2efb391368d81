package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A department's settings: whether it has a group, and who the group takes in. */
public class OrgDeptSettingObject implements Serializable {
    public boolean autoAddInGroup;
    public boolean groupCreated;
    public boolean includeSubDeptInGroup;
    public boolean isCcpParentDept;
}
