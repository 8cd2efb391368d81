package com.alibaba.wukong.auth;

/** A sign-in by a signature of the person's id. */
public class ALoginParam {
    public String domain;
    public long openId;
    public String signature;
}
