package com.alibaba.android.dingtalk.circlebase.idl.model;

/** The server's answer, as sent. */
public class CCGetUserRecentContentResponse {
}
