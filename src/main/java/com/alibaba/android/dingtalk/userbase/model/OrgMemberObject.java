package com.alibaba.android.dingtalk.userbase.model;

/** A person to be put into a department. */
public class OrgMemberObject {
    public long deptId;
    public long uid;
    public String name;
    public String mobile;
    public boolean isDeptManager;

    public static OrgMemberObject addUserIdentityObject(long deptId, boolean isDeptManager, UserIdentityObject user) {
        OrgMemberObject member = new OrgMemberObject();
        member.deptId = deptId;
        member.isDeptManager = isDeptManager;
        member.uid = user.uid;
        member.name = user.orgUserName;
        member.mobile = user.mobile;
        return member;
    }
}
