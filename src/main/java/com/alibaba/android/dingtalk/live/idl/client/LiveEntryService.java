package com.alibaba.android.dingtalk.live.idl.client;

import com.alibaba.android.dingtalk.live.idl.models.LiveDynamicMsgModel;

import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/** The live server's entry service: the unread news of the live entry. */
@AppName("DD")
public interface LiveEntryService extends SClient {
    void getDynamicMsgUnreadCount(RequestHandler<LiveDynamicMsgModel> handler);

    void setDynamicMsgReadCount(Integer unreadCount, RequestHandler<LiveDynamicMsgModel> handler);
}
