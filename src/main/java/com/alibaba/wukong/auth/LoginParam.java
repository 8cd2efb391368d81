package com.alibaba.wukong.auth;

/** A sign-in by the secret token the program's login handed out for the person. */
public class LoginParam {
    public String domain;
    public long openId;
    public String secretToken;
    public String nickname;
}
