package com.alibaba.android.dingtalkim.models.idl.service;

import com.alibaba.android.dingtalkim.models.idl.AddGroupBizModel;
import com.alibaba.android.dingtalkim.models.idl.AddGroupMemberByQrcodeReqModel;
import com.alibaba.android.dingtalkim.models.idl.AddGroupMemberBySearchReqModel;
import com.selrovel.idl.client.RequestHandler;

/** The chat service of the server that lets the signed-in person join a group. */
public interface IMIService {
    void addGroupMemberByBizType(String cid, AddGroupBizModel model, RequestHandler<Boolean> handler);

    void addGroupMemberByQrcodeV2(String cid, Long inviterUid, Integer origin, RequestHandler<Boolean> handler);

    void addGroupMemberByQrcodeV4(AddGroupMemberByQrcodeReqModel model, RequestHandler<Boolean> handler);

    void addGroupMemberBySearch(String cid, Long inviterUid, RequestHandler<Boolean> handler);

    void addGroupMemberBySearchV2(AddGroupMemberBySearchReqModel model, RequestHandler<Boolean> handler);

    /** Asks the owner of a group that needs approval to let the signed-in person in. */
    void applyJoinGroup(String cid, String reason, RequestHandler<Boolean> handler);
}
