package com.alibaba.android.dingtalkim.notification;

import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActivityUtils2;
import unnamed.ResourceIds7;
import unnamed.ResourceUtils4;

/**
 * Tells the person once the messages they asked about are sent: a subscription names a chat and the
 * local ids of its messages still sending; when the last of them is sent, a toast names the chat and
 * the subscription ends.
 */
public final class IMSuccessNotificationManager {
    private static final IMSuccessNotificationManager INSTANCE = new IMSuccessNotificationManager();

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final MessageListener listener = new MessageListener() {
        @Override
        public void onAdded(List<Message> messages, DataType dataType) {
            onMessagesUpdated(messages);
        }

        @Override
        public void onChanged(List<Message> messages) {
            onMessagesUpdated(messages);
        }

        @Override
        public void onRemoved(List<Message> messages) {
        }
    };
    private boolean listening;

    public static IMSuccessNotificationManager getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribe(Subscription subscription) {
        if (subscription == null || subscription.pendingLocalIds.isEmpty()) {
            return;
        }
        subscriptions.add(subscription);
        if (!listening) {
            IMEngine.getIMService(MessageService.class).addMessageListener(listener);
            listening = true;
        }
    }

    public synchronized void unsubscribe(Subscription subscription) {
        subscriptions.remove(subscription);
        if (subscriptions.isEmpty() && listening) {
            IMEngine.getIMService(MessageService.class).removeMessageListener(listener);
            listening = false;
        }
    }

    private void onMessagesUpdated(List<Message> messages) {
        if (messages == null) {
            return;
        }
        for (Subscription subscription : subscriptions) {
            for (Message message : messages) {
                if (message != null && message.status() == Message.MessageStatus.SENT && message.conversation() != null
                        && subscription.cid.equals(message.conversation().conversationId())) {
                    subscription.pendingLocalIds.remove(message.localId());
                }
            }
            if (subscription.pendingLocalIds.isEmpty()) {
                unsubscribe(subscription);
                ActivityUtils2.showToast(String.format(ResourceUtils4.getString(ResourceIds7.ChatStringIds.dt_im_send_mgs_weak_network_sent),
                        subscription.title == null ? "" : subscription.title));
            }
        }
    }

    /** The messages of one chat (by local id) whose sending the person waits on. */
    public static final class Subscription {
        final String cid;
        final String title;
        final Set<String> pendingLocalIds;

        public Subscription(String cid, String title, List<String> localIds) {
            this.cid = cid == null ? "" : cid;
            this.title = title;
            this.pendingLocalIds = new HashSet<>(localIds == null ? new ArrayList<String>() : localIds);
        }
    }
}
