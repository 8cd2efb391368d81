package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.util.List;

/**
 * The conversations of the signed-in person.
 */
public interface ConversationService {

    void getConversation(Callback<Conversation> callback, String conversationId);

    void createConversation(Callback<Conversation> callback, CreateConversationParams params);

    /** Makes a group icon from the members' avatars; answers its media id. */
    void generateGroupIcon(List<Long> uids, Callback<String> callback);

    void listConversations(Callback<List<Conversation>> callback, int count, int typeMask);

    void addConversationChangeListener(ConversationChangeListener listener);

    void removeConversationChangeListener(ConversationChangeListener listener);

    /** The group a qr code leads to, as a card for someone who may not be a member yet. */
    void verifyCodeV2(Callback<ConversationCard> callback, com.alibaba.wukong.idl.im.models.VerifyModel verifyModel);

    /** The group with the group number. */
    void verifyGroupId(Callback<ConversationCard> callback, long groupId);

    /** The group with the conversation id. */
    void verifyPublicCid(Callback<ConversationCard> callback, String cid);

    /** Whether the signed-in person may apply to join a group that needs the owner's approval. */
    void canApplyJoinGroup(com.alibaba.wukong.idl.im.models.CanApplyJoinGroupModel model,
                           Callback<com.alibaba.wukong.idl.im.models.CanApplyJoinGroupResultModel> callback);

    /** Removes the people from the group (the owner's right), with the system message that tells the members; the callback gets the uids removed. */
    void removeMembers(Callback callback, String conversationId, Message message, Long... uids);

    /** Adds the people to the group (any member may), with the system message that tells the members; the callback gets the uids added. */
    void addMembers(Callback callback, String conversationId, Message message, Long... uids);

    /** The conversations of the given ids that the signed-in person is in; unknown ones are left out. */
    void getConversations(Callback<List<Conversation>> callback, List<String> conversationIds);

    /** The conversation as the SDK holds it already, without loading it; null when it holds none. */
    Conversation getConversationFromMemory(String conversationId);

    /** The conversation, read only from what the device holds when the source says FORCE_FROM_LOCAL. */
    void getConversation(Callback<Conversation> callback, String conversationId, boolean notify,
                         Conversation.ConversationSourceType sourceType);

    /** The person's groups as the device holds them, at most count. */
    void listLocalGroupConversations(Callback<List<Conversation>> callback, int count);

    /** Hears the conversations the person joins and leaves. */
    void addConversationListener(ConversationListener listener);

    void removeConversationListener(ConversationListener listener);

    /** The conversation, telling its listeners as the two-argument form does (notify is that form's). */
    default void getConversation(Callback<Conversation> callback, String conversationId, boolean notify) {
        getConversation(callback, conversationId);
    }
}
