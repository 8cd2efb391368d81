package com.alibaba.wukong.im;

import java.util.List;

/**
 * Hears changes to the signed-in person's conversations; override the changes of interest.
 */
public abstract class ConversationChangeListener {

    public void onTitleChanged(List<Conversation> convs) {
    }

    public void onIconChanged(List<Conversation> convs) {
    }

    public void onStatusChanged(List<Conversation> convs) {
    }

    public void onTagChanged(List<Conversation> convs) {
    }

    public void onExtensionChanged(List<Conversation> convs) {
    }

    public void onMemberCountChanged(List<Conversation> convs) {
    }

    public void onMemberLimitChanged(List<Conversation> convs) {
    }

    public void onUnreadCountChanged(List<Conversation> convs) {
    }

    public void onBanWordsChanged(List<Conversation> convs) {
    }

    /** The owner or the rights in the conversation changed. */
    public void onAuthorityChanged(List<Conversation> convs) {
    }

    public void onGroupOwnerChange(Conversation conv) {
    }

    public void onGroupIdChange(Conversation conv) {
    }

    public void onGroupSearchableChange(Conversation conv) {
    }

    public void onPermissionChange(Conversation conv) {
    }
}
