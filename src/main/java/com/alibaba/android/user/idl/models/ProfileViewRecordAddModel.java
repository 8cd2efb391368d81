package com.alibaba.android.user.idl.models;

/** Records that the signed-in person viewed a profile, named by one of its identifiers. */
public final class ProfileViewRecordAddModel {
    public Long uid;
    public String staffId;
    public Long orgId;
    public String mobile;
    public String uidCipher;
    public String code;
    public String domain;
    public String source;
}
