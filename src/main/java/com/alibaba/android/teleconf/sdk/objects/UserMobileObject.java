package com.alibaba.android.teleconf.sdk.objects;

/**
 * A user's mobile number as kept in the number cache, with when it was last confirmed.
 */
public class UserMobileObject {
    public long uid;
    public String stateCode;
    public String mobile;
    public long updateTime;
}
