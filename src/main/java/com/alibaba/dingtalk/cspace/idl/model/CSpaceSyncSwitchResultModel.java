package com.alibaba.dingtalk.cspace.idl.model;

/** Result of a space RPC call, as the server sends it. */
public class CSpaceSyncSwitchResultModel {
    public Integer errorCode;
    public String errorMessage;
    public Boolean success;
}
