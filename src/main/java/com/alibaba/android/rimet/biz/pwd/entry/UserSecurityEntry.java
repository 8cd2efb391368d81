package com.alibaba.android.rimet.biz.pwd.entry;

/** A person's security settings as this device keeps them, by their uid. */
public class UserSecurityEntry {
    public long uid;
    public String passcode;
    public String screenLock;
    public String hideBossMode;
}
