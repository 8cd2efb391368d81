package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A person as an employee of a department. */
public class OrgEmployeeObject implements Serializable {
    public long uid;
    public String orgUserName;
    public String orgUserMobile;
    public boolean isDeptManager;
}
