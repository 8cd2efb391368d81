package com.alibaba.android.dingtalk.live.idl.client;

import com.alibaba.android.dingtalk.live.idl.models.*;

import java.util.List;

import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/** The live server's anchor service: who may anchor a conversation's lives. */
@AppName("DD")
public interface LiveAnchorService extends SClient {
    void addAnchors(String cid, List<AnchorModel> anchors, RequestHandler<List<AnchorModel>> handler);

    void delAnchors(String cid, List<Long> anchorIds, RequestHandler<Void> handler);

    void listAnchors(ListAnchorReqModel model, RequestHandler<ListAnchorRspModel> handler);
}
