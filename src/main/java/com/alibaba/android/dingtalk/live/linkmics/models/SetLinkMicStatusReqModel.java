package com.alibaba.android.dingtalk.live.linkmics.models;

/** Switches a live's link-mic on or off. */
public class SetLinkMicStatusReqModel {
}
