package com.alibaba.dingtalk.cspace.idl.model.spaceacl;

import java.util.List;

/** Result of querying the actions allowed on a dentry, as the server sends it. */
public class CSpaceActionQueryResultModel {
    public Long resultCode;
    public String resultMsg;
    public List<String> dentryActions;
}
