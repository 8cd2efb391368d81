package com.alibaba.android.dingtalk.live.linkmics.models;

/** Asks for the link-mic state of a live. */
public class GetLinkMicStatusReqModel {
}
