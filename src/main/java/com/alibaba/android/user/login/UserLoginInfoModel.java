package com.alibaba.android.user.login;

/**
 * The person last signed in on this device.
 */
public class UserLoginInfoModel {
    public long uid;
    public String nick;
}
