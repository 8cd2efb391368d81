package com.alibaba.dingtalk.cspace.idl.model.OnlineDoc;

/** Result of a space RPC call, as the server sends it. */
public class CSpaceOnlineDocResultModel {
    public Long errorCode;
    public String errorMessage;
    public Boolean success;
}
