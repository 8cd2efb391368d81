package com.alibaba.dingtalk.cspace.idl.model.spaceacl;

import java.util.List;

/** Result of listing a space's access entries, as the server sends it. */
public class CSpaceAclQueryResultModel {
    public Long resultCode;
    public String resultMessage;
    public List<CSpaceAclModel> value;
}
