package com.alibaba.android.dingtalk.live.idl.client;

import com.alibaba.android.dingtalk.live.idl.models.SendLiveTextMsgReqModel;
import com.alibaba.android.dingtalk.live.idl.models.SendLiveTextMsgRspModel;
import com.alibaba.android.dingtalk.show.idl.ArtRoomMsgReqModel;
import com.alibaba.android.dingtalk.show.idl.ArtRoomMsgRspModel;

import com.alibaba.android.avbase.idl.model.ListCommentReqModel;
import com.alibaba.android.avbase.idl.model.ListCommentRspModel;
import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/** The live server's comment service: text sent into a live. */
@AppName("DD")
public interface LiveCommentService extends SClient {
    void sendLiveTextMsg(SendLiveTextMsgReqModel model, RequestHandler<SendLiveTextMsgRspModel> handler);

    void sendArtRoomMsg(ArtRoomMsgReqModel model, RequestHandler<ArtRoomMsgRspModel> handler);

    /** A page of a room's comments. */
    void listComments(ListCommentReqModel model, RequestHandler<ListCommentRspModel> handler);
}
