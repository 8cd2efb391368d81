package com.alibaba.android.dingtalkim.session;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.ConversationListener;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppLogger;
import unnamed.ConversationComparator;
import unnamed.ConversationFilter;

/**
 * The chat list's presenter: loads the person's conversations (less those a filter of the main list
 * takes), pinned first and then by their latest message, hands them to the view as rows, lists them
 * again as chats come, get messages or are read (while the list is on screen), and refreshes a row
 * whose picture changed.
 */
public class SessionPresenterV4 {

    /** What the presenter asks of the chat list. */
    public interface View {
        /** Shows the rows, in order. */
        void showConversations(List<DingtalkConversation> conversations);

        /** Draws the row of the conversation again. */
        void refreshViewByConversation(DingtalkConversation conversation);

        /** The conversation whose notice the list shows. */
        void updateNoticeCid(String cid);
    }

    final View view;
    final List<DingtalkConversation> conversations = new CopyOnWriteArrayList<DingtalkConversation>();
    final ContactInterface userProfileManager = ContactInterface.getInstance();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SessionConfig sessionConfig = new SessionConfig(false);
    private android.view.ActionMode actionMode;

    public SessionPresenterV4(View view) {
        this.view = view;
    }

    /** The config of this list; the main list opens chats where the person left them. */
    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    /** The list's selection mode while it is on; null when it is not. */
    public android.view.ActionMode getActionMode() {
        return actionMode;
    }

    /** Lists the chats again (single chats and groups), then the single chats' pictures. */
    public void loadConversations() {
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> data) {
                List<Conversation> shown = new ArrayList<Conversation>(data);
                ConversationFilter.getInstance().filter(shown);
                // Pinned chats first, then the chat of the latest message.
                Collections.sort(shown, new ConversationComparator());
                List<DingtalkConversation> rows = new ArrayList<DingtalkConversation>();
                for (Conversation conversation : shown) {
                    rows.add(DingtalkConversation.castToDisplay(conversation));
                }
                conversations.clear();
                conversations.addAll(rows);
                view.showConversations(rows);
                for (DingtalkConversation row : rows) {
                    if (ConversationUtils.isSingleChat(row.mConversation.conversationId())) {
                        refreshConversationIcon(row.mConversation.conversationId());
                    }
                }
            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.log("im", "SessionPresenterV4", "listConversations failed: " + code + " " + reason);
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, 3);
    }

    /** Lists the chats again when one comes or goes, or gets a message or reads them. */
    private final ConversationListener conversationListener = new ConversationListener() {
        @Override
        public void onAdded(List<Conversation> conversations) {
            loadConversations();
        }

        @Override
        public void onRemoved(List<Conversation> conversations) {
            loadConversations();
        }
    };
    private final ConversationChangeListener changeListener = new ConversationChangeListener() {
        @Override
        public void onUnreadCountChanged(List<Conversation> conversations) {
            loadConversations();
        }
    };
    private final MessageListener messageListener = new MessageListener() {
        @Override
        public void onAdded(List<Message> messages, DataType dataType) {
            loadConversations();
        }

        @Override
        public void onChanged(List<Message> messages) {
        }

        @Override
        public void onRemoved(List<Message> messages) {
            loadConversations();
        }
    };

    /** Follows the conversations' changes (while the list is on screen) or stops. */
    public void listen(boolean on) {
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        MessageService messages = IMEngine.getIMService(MessageService.class);
        service.removeConversationListener(conversationListener);
        service.removeConversationChangeListener(changeListener);
        messages.removeMessageListener(messageListener);
        if (on) {
            service.addConversationListener(conversationListener);
            service.addConversationChangeListener(changeListener);
            messages.addMessageListener(messageListener);
        }
    }

    /** Gives the single chat's row its peer's avatar and draws it again. */
    public void refreshConversationIcon(String cid) {
        new SessionPresenterV4$16(this, cid).run();
    }
}
