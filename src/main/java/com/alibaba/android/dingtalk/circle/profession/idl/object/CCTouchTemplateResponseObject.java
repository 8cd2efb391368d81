package com.alibaba.android.dingtalk.circle.profession.idl.object;

/** The poke phrases a person can choose from: the server's answer for the screens. */
public class CCTouchTemplateResponseObject {
}
