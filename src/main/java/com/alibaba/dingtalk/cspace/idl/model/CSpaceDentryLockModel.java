package com.alibaba.dingtalk.cspace.idl.model;

/** The edit lock of one dentry, as the server sends it: who holds it and since when. */
public class CSpaceDentryLockModel {
    public String dentryId;
    public Long lockUid;
    public Long lockTime;
}
