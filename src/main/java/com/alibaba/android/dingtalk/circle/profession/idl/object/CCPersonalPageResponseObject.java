package com.alibaba.android.dingtalk.circle.profession.idl.object;

/** A user's circle home page: the server's answer for the screens. */
public class CCPersonalPageResponseObject {
}
