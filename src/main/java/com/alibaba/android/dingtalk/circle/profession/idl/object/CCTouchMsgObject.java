package com.alibaba.android.dingtalk.circle.profession.idl.object;

/** One poke message on a user's circle home page. */
public class CCTouchMsgObject {
}
