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
    void onMessageAdded(Message message, MessageListener.DataType dataType) {
        List<Message> added = Collections.singletonList(message);
        for (MessageListener listener : listeners) {
            listener.onAdded(added, dataType);
        }
    }

    /** Sends a copy of the message to the conversation cid as the signed-in person; the callback gets the copy sent. */
    @SuppressWarnings("unchecked")
    public void forwardV2(final Message message, final String cid, unnamed.MessageSendOptions options, com.alibaba.wukong.Callback callback) {
        com.alibaba.wukong.im.conversation.ConversationServiceImpl.call(callback, new com.alibaba.wukong.im.conversation.ConversationServiceImpl.Call<Message>() {
            @Override
            public Message run(long me) throws com.alibaba.wukong.server.ImServer.Refused {
                return forwardCopy(me, message, cid);
            }
        });
    }

    /** Forwards the message as the server turns it for the conversation cid (a copy of its content here). */
    public void forwardWithTransform(Message message, String cid, unnamed.MessageSendOptions options, com.alibaba.wukong.Callback callback) {
        forwardV2(message, cid, options, callback);
    }

    /** Forwards the messages, in order, to the conversation cid; the callback gets the copies sent. */
    @SuppressWarnings("unchecked")
    public void forwardWithTransformBatch(final List<Message> messages, final String cid, unnamed.MessageSendOptions options, com.alibaba.wukong.Callback callback) {
        com.alibaba.wukong.im.conversation.ConversationServiceImpl.call(callback, new com.alibaba.wukong.im.conversation.ConversationServiceImpl.Call<List<Message>>() {
            @Override
            public List<Message> run(long me) throws com.alibaba.wukong.server.ImServer.Refused {
                List<Message> sent = new java.util.ArrayList<>();
                for (Message message : messages) {
                    sent.add(forwardCopy(me, message, cid));
                }
                return sent;
            }
        });
    }

    private static Message forwardCopy(long me, Message message, String cid) throws com.alibaba.wukong.server.ImServer.Refused {
        if (message == null || message.messageContent() == null) {
            throw new com.alibaba.wukong.server.ImServer.Refused("101002", "PARAMETER_ERR message is null");
        }
        MessageContent content = message.messageContent();
        com.alibaba.wukong.server.ImServer.Msg m = com.alibaba.wukong.server.ImServer.get().sendMessage(me, cid, content.type(),
                content instanceof MessageContent.TextContent ? ((MessageContent.TextContent) content).text() : null);
        Message copy = com.alibaba.wukong.im.message.MessageImpl.from(m, com.alibaba.wukong.im.conversation.ConversationImpl.from(com.alibaba.wukong.server.ImServer.get().getConversation(me, cid)));
        notifyAdded(copy);
        return copy;
    }

    public static void notifyAdded(Message message) {
        notifyAdded(message, MessageListener.DataType.NEW);
    }

    /** Tells the message listeners of a message added, as new or (NORMAL) added by the device alone. */
    public static void notifyAdded(Message message, MessageListener.DataType dataType) {
        IMEngine.getIMService(MessageService.class).onMessageAdded(message, dataType);
    }
}
