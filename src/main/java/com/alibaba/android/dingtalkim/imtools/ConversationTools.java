package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import java.util.List;

/**
 * Builds the system messages that go with a change of a group (the owner handed over, members removed,
 * a member quit, the icon changed), naming the people concerned.
 */
public class ConversationTools {

    public enum BuildPurpose {
        transmitConversation, removeMembers, quit, removeGroupAvatar, changeGroupAvatar
    }

    private static final ConversationTools INSTANCE = new ConversationTools();

    public static ConversationTools getInstance() {
        return INSTANCE;
    }

    /** Answers the message for the purpose, naming the people given (none for a hand-over or a quit). */
    public void buildSystemMessageAsync(String cid, long tag, long uid, List<UserProfileObject> profiles, BuildPurpose purpose, Callback<Message> callback) {
        StringBuilder names = new StringBuilder();
        if (profiles != null) {
            for (UserProfileObject profile : profiles) {
                if (profile != null && profile.nick != null) {
                    names.append(names.length() > 0 ? ", " : "").append(profile.nick);
                }
            }
        }
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(names.toString());
        message.updateLocalExtension("systemMsgPurpose", purpose.name());
        callback.onSuccess(message);
    }

    /** The system message that tells the members the sender renamed the group. */
    public static Message buildTitleChangedMessage(String title, String senderName) {
        String text = unnamed.AppContextHolder3.getInstance().getApplication()
                .getString(com.alibaba.android.rimet.R.string.dt_im_group_title_changed_fmt, senderName, title);
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(text);
        message.updateLocalExtension("systemMsgPurpose", "changeTitle");
        return message;
    }

    /** An add of members failed: the person is told why. */
    public static void handleAddMemberError(android.app.Activity activity, String code, String reason,
            com.alibaba.android.dingtalkim.utils.IMDialogUtils.ADD_MEMBER_DIALOG_TYPE type) {
        unnamed.ActivityUtils2.showErrorToast(code, reason);
    }

    /**
     * Adds the people to the conversation (of the tag given) on the server; the callback gets those
     * of them who were not members yet.
     */
    public void addMembers(String cid, long tag, final List<com.alibaba.wukong.im.Contact> contacts, final Callback callback) {
        List<Long> uids = new java.util.ArrayList<Long>();
        if (contacts != null) {
            for (com.alibaba.wukong.im.Contact contact : contacts) {
                uids.add(contact.openId());
            }
        }
        IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class).addMembers(new Callback<List<Long>>() {
            @Override
            public void onSuccess(List<Long> added) {
                List<com.alibaba.wukong.im.Contact> newMembers = new java.util.ArrayList<com.alibaba.wukong.im.Contact>();
                for (com.alibaba.wukong.im.Contact contact : contacts != null ? contacts : newMembers) {
                    if (added != null && added.contains(contact.openId())) {
                        newMembers.add(contact);
                    }
                }
                callback.onSuccess(newMembers);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(List<Long> data, int progress) {
            }
        }, cid, null, uids.toArray(new Long[0]));
    }

    /** The server added the people to the conversation: noted as handleAddedMembers does. */
    public static void onMembersAdded(com.alibaba.wukong.im.Conversation conversation, List<com.alibaba.wukong.im.Contact> newMembers) {
        List<Long> added = new java.util.ArrayList<Long>();
        if (newMembers != null) {
            for (com.alibaba.wukong.im.Contact contact : newMembers) {
                added.add(contact.openId());
            }
        }
        handleAddedMembers(conversation, added);
    }

    /** The server added the people (their uids) to the conversation: noted in the chat log. */
    public static void handleAddedMembers(com.alibaba.wukong.im.Conversation conversation, List<Long> added) {
        unnamed.ImLogger.log("ConversationTools", "members added to ",
                conversation == null ? null : conversation.conversationId(), ": ", String.valueOf(added));
    }
}
