package com.alibaba.android.dingtalk.live.rpc.models;

public class LinkMicAddMembersRspModel {
}
