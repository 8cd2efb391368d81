package com.alibaba.android.dingtalk.userbase.extensionpoint;

/**
 * The person a name card entry is bound to.
 */
public class ProfileNameCardEntryObject {
    public long uid;
    public String mobile;
    public String uidCipher;
    public String stateCode;
}
