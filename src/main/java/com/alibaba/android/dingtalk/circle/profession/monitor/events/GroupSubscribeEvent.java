package com.alibaba.android.dingtalk.circle.profession.monitor.events;

import unnamed.CommonEvent;

/** A group (conversationId) subscribed to a person's posts, or stopped. */
public class GroupSubscribeEvent extends CommonEvent {
    public long uid;
    public String conversationId;
    public boolean isSubscribe;

    public GroupSubscribeEvent(String conversationId, long uid, boolean isSubscribe) {
        this.conversationId = conversationId;
        this.uid = uid;
        this.isSubscribe = isSubscribe;
    }
}
