package com.alibaba.wukong.im;

/** A group as someone who found it sees it before joining: the group, whether they are in it, its owner. */
public class ConversationCard {
    private final Conversation conversation;
    private final boolean member;
    private final long ownerId;

    public ConversationCard(Conversation conversation, boolean member, long ownerId) {
        this.conversation = conversation;
        this.member = member;
        this.ownerId = ownerId;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public boolean isMember() {
        return member;
    }

    public long getOwnerId() {
        return ownerId;
    }
}
