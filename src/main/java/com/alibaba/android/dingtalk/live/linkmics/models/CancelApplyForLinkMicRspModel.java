package com.alibaba.android.dingtalk.live.linkmics.models;

public class CancelApplyForLinkMicRspModel {
}
