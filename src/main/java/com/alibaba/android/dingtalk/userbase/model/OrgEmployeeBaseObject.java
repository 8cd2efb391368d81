package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A person as an employee of an org: the name the org knows them by. */
public class OrgEmployeeBaseObject implements Serializable {
    public long uid;
    public String name;
}
