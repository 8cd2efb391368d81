package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A person as an employee of a department. */
public class OrgEmployeeObject implements Serializable {
    public long uid;
    public String orgUserName;
    public String orgUserMobile;
    public boolean isDeptManager;
    /** The employee's title and the org's name, where the org service gives them. */
    public String orgTitle;
    public String orgName;
}
