package com.alibaba.android.dingtalk.live.rpc.model;

import com.selrovel.idl.FieldId;

import java.util.Map;

/** The server's answer to joining a live's group: its status, message and extension (e.g. "jumpUrl"). */
public class JoinGroupRspModel {
    @FieldId(1)
    public Integer statusCode;
    @FieldId(2)
    public String message;
    @FieldId(3)
    public Map<String, String> extension;
}
