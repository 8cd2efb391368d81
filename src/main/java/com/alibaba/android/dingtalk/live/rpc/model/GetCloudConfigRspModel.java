package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.ui.create.LiveEncodeInfo;
import com.selrovel.idl.FieldId;

import java.util.List;

/** The live's cloud config: the encode settings per clarity. */
public class GetCloudConfigRspModel {
    @FieldId(1)
    public List<LiveEncodeInfo> encodeInfos;
}
