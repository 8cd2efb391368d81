package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A department of an org. */
public class OrgDeptObject implements Serializable {
    public long deptId;
    public String deptName;
    /** A department of a linked (union) org, shown here but managed by its own org. */
    public boolean unionNode;
}
