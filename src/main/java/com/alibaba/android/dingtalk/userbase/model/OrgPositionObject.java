package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A position the person holds in an org: its department, and whether it is the main one. */
public class OrgPositionObject implements Serializable {
    public long deptId;
    public boolean isMain;
}
