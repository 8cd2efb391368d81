package com.alibaba.wukong.auth;

/** A sign-in by an app's secret and the person's open secret, within an org. */
public class AuthParam {
    public String org;
    public String domain;
    public String appSecret;
    public long openId;
    public String openSecret;
    public String nickname;
}
