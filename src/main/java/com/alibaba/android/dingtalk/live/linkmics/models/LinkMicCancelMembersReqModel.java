package com.alibaba.android.dingtalk.live.linkmics.models;

/** Takes back the anchor's invitations to the mic. */
public class LinkMicCancelMembersReqModel {
}
