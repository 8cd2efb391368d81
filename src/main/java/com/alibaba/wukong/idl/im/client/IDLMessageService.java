package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.idl.im.models.ForwardMessageModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.PaginationMessageModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.idl.im.models.SendResultModel;
import com.selrovel.idl.client.RequestHandler;

import java.util.List;

/**
 * The messaging server's message service, as the client calls it ("/r/IDLMessageService/...").
 */
public interface IDLMessageService {
    /** Sends one message as the signed-in person. */
    void send(SendMessageModel model, RequestHandler<SendResultModel> handler);

    /** Forwards messages, each under the device's id for its copy. */
    void forwardBatch(List<ForwardMessageModel> models, RequestHandler<List<SendResultModel>> handler);

    /**
     * A page of the conversation's messages from the cursor (a creation time): newer ones when
     * forward, else older ones; the message at the cursor is included.
     */
    void listMessagesPagination(String cid, Boolean forward, Long cursor, Integer count,
                                RequestHandler<PaginationMessageModel> handler);

    void getMessageById(Long mid, RequestHandler<MessageModel> handler);

    /** The message, looked up in the conversation cid only. */
    void getMessageByIdWithCid(String cid, Long mid, RequestHandler<MessageModel> handler);

    /** Removes the messages for the signed-in person; the others still see them. */
    void removes(List<Long> mids, RequestHandler<Void> handler);

    /** The messages, of any of the person's conversations. */
    void listMessageByIds(List<Long> mids, RequestHandler<List<MessageModel>> handler);
}
