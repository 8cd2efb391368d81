package com.alibaba.android.dingtalk.circle.orgsubscribe.idl.models;

/** The server's answer, as sent. */
public class CCUserCustomKeywordQueryResponse {
}
