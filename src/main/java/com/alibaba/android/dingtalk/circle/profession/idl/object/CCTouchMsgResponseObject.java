package com.alibaba.android.dingtalk.circle.profession.idl.object;

/** A page of the poke messages a user received: the server's answer for the screens. */
public class CCTouchMsgResponseObject {
}
