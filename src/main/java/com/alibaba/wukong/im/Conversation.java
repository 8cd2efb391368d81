package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

/**
 * A chat: a single chat (type 1) or a group (type 2), with its title, members and owner.
 */
public interface Conversation extends java.io.Serializable {

    enum ConversationStatus {
        NORMAL, KICKOUT, DISBAND, HIDE, QUIT
    }

    /** Where a conversation is read from: the server as usual, or only what the device holds. */
    enum ConversationSourceType {
        DEFAULT, FORCE_FROM_LOCAL
    }

    /** Who lets a person in: anyone who finds the group, or only its owner (by approving an application). */
    enum JoinValidationType {
        NONE, VALIDATION, ONLY_MASTER
    }

    /** Where a group's icon comes from: made from the members' avatars, chosen by a person, or the org's logo. */
    enum GroupIconType {
        AUTOMATIC(0), CUSTOM(1), ENTERPRISE(2);

        public final int value;

        GroupIconType(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }
    }

    String conversationId();

    int type();

    String title();

    String icon();

    int totalMembers();

    long getOwnerId();

    /** A single chat's other member; 0 for other chats. */
    long getPeerId();

    long tag();

    ConversationStatus status();

    String extension(String key);

    void updateOwner(long ownerId, Message message, Callback<Void> callback);

    void updateTitle(String title, Message message, Callback callback);

    /** Gives the group an icon of that kind (the media id; none for the automatic one), told in the message. */
    void updateGroupIcon(GroupIconType type, String mediaId, Message message, Callback<GroupIconObject> callback);

    /** Disbands the group (the owner only); answers a DisbandStatus. */
    void disbandV2(Callback<Object> callback);

    /** Gives the group its search number and answers it. */
    void genGroupId(Callback<String> callback);

    void updateSearchable(Callback<Void> callback, boolean searchable, boolean notify);

    /** Up to count messages sent before the given one (the latest when null), oldest first. */
    void listPreviousMessages(Message before, boolean fromServer, int count, Callback<java.util.List<Message>> callback);

    /** From the server: count messages next to the anchor's time, after it when newer (else before), newest first. */
    void listRpcMessages(Message anchor, int count, boolean newer, Callback<java.util.List<Message>> callback);

    /** The messages before the one given (the newest with null) kept on this device; type 1 is every kind. */
    void listPreviousLocalMessages(Message before, int count, int type, Callback<java.util.List<Message>> callback);

    JoinValidationType joinValidationType();

    /** Whether the signed-in person is muted in this conversation. */
    boolean isUserBanWords();

    int unreadMessageCount();

    void resetUnreadCount();

    /** Whether the person is told of new messages in this chat (not muted). */
    boolean isNotificationEnabled();

    /** Only the owner (and admins) may change the group's settings. */
    boolean getOnlyOwnerModifiable();

    void setOnlyOwnerModifiable(boolean only, Callback<Void> callback);

    /** 1: only the owner and admins may @all. */
    int getAtAllType();

    /** The group's permission switch of that key; null when never set. */
    com.alibaba.wukong.im.permission.PermissionObject getPermissionObject(String key);

    void updatePermission(com.alibaba.wukong.im.permission.PermissionObject permission, Callback<Void> callback);

    /** A value kept on this device only. */
    String localExtras(String key);

    java.util.Map<String, String> localExtras();

    /** Keeps the values given on this device, beside those kept before. */
    void updateLocalExtras(java.util.Map<String, String> extras);

    void updateLocalExtras(String key, String value);

    void setJoinValidationType(JoinValidationType type, Callback<Void> callback);

    /** 1: new members see the messages sent before they joined; 2: they don't. */
    int getShowHistoryType();

    void setShowHistoryType(int type, Callback<Void> callback);

    java.util.Map<String, String> extension();

    /** Leaves the group without the usual notice; the message (may be null) is the notice the caller built. */
    void quitSilent(Message message, Callback<Void> callback);

    /** Sends one of the group's settings (an extension key); only the owner may. */
    void updateExtension(String key, String value, Callback<Void> callback);

    /** Most members the group may have; 0 when unknown. */
    int getMemberLimit();

    void disband(Callback<Void> callback);

    /** Removes the conversation from this device. */
    void remove();

    /** Reads the conversation again from the server. */
    void sync();

    /** The message of this conversation with the id; the callback gets null where there is none. */
    void getMessage(long messageId, Callback callback);
    /** A value of the conversation that only the signed-in person has. */
    String privateExtension(String key);

    /** Changes the group's icon as the params say (its media id and kind, with the system message). */
    void updateGroupIcon(UpdateGroupIconParams params, Callback<GroupIconObject> callback);

    /** The title as the group's members set it. */
    String originalTitle();

    /** The group's icon. */
    String groupIcon();

    /** Sets several of the group's settings (extension keys) at once. */
    void updateExtensionByKeys(java.util.Map<String, String> extensions, Callback<Void> callback);

    /** Whether the conversation holds other conversations (a parent, opened as their list). */
    boolean isParent();

    /** The newest message of the conversation; null when it has none. */
    Message latestMessage();

    /** Whether a message that mentions the signed-in person is still unread here. */
    boolean hasUnreadAtMeMessage();

    /** Marks (or clears) the unread mention of the signed-in person, on this device. */
    void updateAtMeStatus(boolean atMe);

    /** The secondary entrance the conversation is listed under; 0 for the main list. */
    long getEntranceId();

    /** When the person pinned the conversation to the top; 0 when it is not pinned. */
    long getTop();

    /** Sets the member list version this device holds of the group; 0 makes the next member load a full one. */
    void setLocalMemberVersion(long version);

    /** The member list version this device holds of the group; 0 when it holds none. */
    long getLocalMemberVersion();

    /** The group's member list version on the server (one more each change of its members). */
    long getServerMemberVersion();

    /** Lists the conversation's members with their roles (the owner's is MASTER). */
    void getMembers(com.alibaba.wukong.Callback<java.util.List<Member>> callback);

    /** Tells the person of the conversation's new messages (true) or mutes it (false). */
    void updateNotification(boolean enabled, Callback<Object> callback);

    /** Pins the conversation to the top of the person's list (true) or unpins it. */
    void stayOnTop(boolean top, Callback<Object> callback);
}
