package com.alibaba.android.dingtalk.userbase.model;

import java.util.List;

/** A department and the members to be put into it. */
public class OrgDeptNodeObject {
    public long id;
    public String name;
    public List<OrgMemberObject> members;
}
