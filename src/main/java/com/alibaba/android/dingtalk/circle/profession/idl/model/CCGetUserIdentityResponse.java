package com.alibaba.android.dingtalk.circle.profession.idl.model;

/** The server's answer to the user identity request, as sent: "TEENAGE" or "WORKPLACE". */
public class CCGetUserIdentityResponse {
    public String identity;
    public Boolean needPwdAccess;
}
