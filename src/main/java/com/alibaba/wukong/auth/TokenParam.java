package com.alibaba.wukong.auth;

/** A sign-in that takes over tokens the person already holds. */
public class TokenParam {
    public String domain;
    public long openId;
    public String accessToken;
    public String refreshToken;
    public long expireTime;
}
