package com.alibaba.android.dingtalk.livebase.model;

/** The live entry's news messages: how many are unread. */
public class LiveDynamicMsgObject {
}
