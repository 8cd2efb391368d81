package com.alibaba.android.dingtalk.live.rpc.model;

/** What the device tells the live cloud config about itself. */
public class CloudConfigBaseInfo {
    public String mobileSystemInfo;
}
