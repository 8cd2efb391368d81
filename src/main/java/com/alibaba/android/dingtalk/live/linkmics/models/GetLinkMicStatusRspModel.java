package com.alibaba.android.dingtalk.live.linkmics.models;

/** The link-mic state of a live. */
public class GetLinkMicStatusRspModel {
}
