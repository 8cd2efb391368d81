package com.alibaba.android.dingtalk.circle.profession.idl.model;

/** Does the action of a post's action bar: the params the bar carries, as the server gave them. */
public class CCDoActionBarRequest {
    public String actionParams;
}
