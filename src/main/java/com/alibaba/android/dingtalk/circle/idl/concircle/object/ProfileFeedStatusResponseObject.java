package com.alibaba.android.dingtalk.circle.idl.concircle.object;

/** Whether the person's own circle feed is open to others: the server's answer for the screens. */
public class ProfileFeedStatusResponseObject {
}
