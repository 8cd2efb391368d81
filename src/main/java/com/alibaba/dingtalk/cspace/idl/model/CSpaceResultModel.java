package com.alibaba.dingtalk.cspace.idl.model;

/** Result of a space RPC call that returns dentries or spaces, as the server sends it. */
public class CSpaceResultModel {
    public Long resultCode;
    public String resultMsg;
    public CSpaceResultDataModel data;
}
