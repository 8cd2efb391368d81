package com.alibaba.android.search.model;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

/**
 * A group chat found by a search, as its row shows it.
 */
public class GroupModel extends BaseModel {
    private final DingtalkConversation dingtalkConversation;

    public GroupModel(DingtalkConversation conversation) {
        super(conversation != null && conversation.mConversation != null ? conversation.mConversation.conversationId() : null,
                "group", conversation != null && conversation.mConversation != null ? conversation.mConversation.title() : null);
        this.dingtalkConversation = conversation;
    }

    public DingtalkConversation getDingtalkConversation() {
        return dingtalkConversation;
    }

    @Override
    public String getCid() {
        return getId();
    }
}
