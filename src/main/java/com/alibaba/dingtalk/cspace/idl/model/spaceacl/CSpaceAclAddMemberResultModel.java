package com.alibaba.dingtalk.cspace.idl.model.spaceacl;

/** Result of a space RPC call, as the server sends it. */
public class CSpaceAclAddMemberResultModel {
    public Long resultCode;
    public String resultMessage;
}
