package com.alibaba.android.dingtalk.live.linkmics.models;

/** The answer to switching link-mic. */
public class SetLinkMicStatusRspModel {
}
