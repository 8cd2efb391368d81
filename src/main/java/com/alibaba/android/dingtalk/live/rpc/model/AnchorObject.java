package com.alibaba.android.dingtalk.live.rpc.model;

public class AnchorObject {
}
