package com.alibaba.android.dingtalk.live.rpc.model;

import java.util.List;

/** Asks the live cloud config for the values of the given keys. */
public class GetCloudConfigReqModel {
    public CloudConfigBaseInfo baseInfo;
    public List<String> keyList;
}
