package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** The live entry's news messages. */
public class LiveDynamicMsgModel {
    @FieldId(1)
    public Integer unreadCount;
}
