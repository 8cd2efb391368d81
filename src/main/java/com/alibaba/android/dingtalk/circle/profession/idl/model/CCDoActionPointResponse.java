package com.alibaba.android.dingtalk.circle.profession.idl.model;

/** The server's answer, as sent. */
public class CCDoActionPointResponse {
}
