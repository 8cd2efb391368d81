package com.alibaba.wukong.im.statistic;

import com.alibaba.wukong.im.Message;

/** Told each step of a message's sending, from its making to the server's answer. */
public interface IMessageSendStatistic {
    void onMessageCreate(Message message);

    void onPreSend(Message message);

    void onPreUpload(Message message);

    void onPreInject(Message message);

    void onSendRpc(Message message);

    void onSendSuccess(Message message, long messageId);

    void onFail(Message message, String client, String service);

    void onUpdateSuccess(Message message);
}
