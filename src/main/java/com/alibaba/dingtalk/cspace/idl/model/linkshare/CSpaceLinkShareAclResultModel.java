package com.alibaba.dingtalk.cspace.idl.model.linkshare;

/** Result of a space RPC call, as the server sends it. */
public class CSpaceLinkShareAclResultModel {
    public Long resultCode;
    public String resultMsg;
}
