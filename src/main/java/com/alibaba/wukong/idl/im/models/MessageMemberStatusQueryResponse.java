package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;

import java.util.List;

/** The server's answer to a query of members' statuses of a message: the statuses, one a member. */
public class MessageMemberStatusQueryResponse {
    @FieldId(1)
    public List<Object> statusList;
}
