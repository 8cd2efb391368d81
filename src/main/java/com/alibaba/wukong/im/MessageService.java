package com.alibaba.wukong.im;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The messages of the person's conversations: who listens to them.
 */
public class MessageService {
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private final List<MessageChangeListener> changeListeners = new CopyOnWriteArrayList<>();

    public void addMessageChangeListener(MessageChangeListener listener) {
        changeListeners.add(listener);
    }

    /** The private extension of these messages changed on the server. */
    public static void notifyPrivateExtensionChanged(List<Message> messages) {
        for (MessageChangeListener listener : IMEngine.getIMService(MessageService.class).changeListeners) {
            listener.onPrivateExtensionChanged(messages);
        }
    }

    public void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /** A message was added to one of the person's conversations. */
    void onMessageAdded(Message message) {
        List<Message> added = Collections.singletonList(message);
        for (MessageListener listener : listeners) {
            listener.onAdded(added, MessageListener.DataType.NEW);
        }
    }

    public static void notifyAdded(Message message) {
        IMEngine.getIMService(MessageService.class).onMessageAdded(message);
    }
}
