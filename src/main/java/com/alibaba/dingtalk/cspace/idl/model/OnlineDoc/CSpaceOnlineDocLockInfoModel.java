package com.alibaba.dingtalk.cspace.idl.model.OnlineDoc;

/** Result of a space RPC call, as the server sends it. */
public class CSpaceOnlineDocLockInfoModel {
    public Long resultCode;
    public String resultMessage;
}
