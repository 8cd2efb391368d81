package com.alibaba.alimei.idl.model;

import java.util.List;

/** A lookup of mail receivers: the members of the chats and departments, and the people. */
public class GetReceiversReqModel {
    public List<String> cids;
    public List<GetReceiversReqSingleModel> users;
    public List<GetReceiversReqDeptModel> deptIds;
}
