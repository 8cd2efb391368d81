package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.msg.PowerMessageUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;

import java.util.List;

/**
 * Watches a live's chat once started: its new messages, the live's end message ("endLiveVideo") and the
 * chat's status (quit, disbanded, kicked out). Each watcher takes the hooks it needs; filter picks the
 * conversations it cares for.
 */
public abstract class ConversationListener2 {
    /** The chat and the live watched. */
    public String cid;
    public String liveUuid;
    private boolean started;

    private final MessageListener messageListener = new MessageListener() {
        @Override
        public void onAdded(List<Message> messages, DataType dataType) {
            for (Message message : messages) {
                if (!enabled) {
                    continue;
                }
                String conversationId = message.conversation() == null ? null : message.conversation().conversationId();
                MessageContent body = message.messageContent();
                if (body instanceof MessageContent.TextContent
                        && "endLiveVideo".equals(PowerMessageUtils.parseLiveSystemMessageType(((MessageContent.TextContent) body).text()))
                        && !shouldIgnore(conversationId, null)) {
                    onActionMessage("endLiveVideo", message);
                }
                if (cid == null || !TextUtils.equals(cid, conversationId)) {
                    continue;
                }
                onMessageReceived(conversationId, message);
                MessageContent content = message.messageContent();
                if (content instanceof MessageContent.TextContent
                        && "endLiveVideo".equals(PowerMessageUtils.parseLiveSystemMessageType(((MessageContent.TextContent) content).text()))) {
                    onEndMessage(conversationId, message);
                    markEnded();
                }
            }
        }

        @Override
        public void onChanged(List<Message> messages) {
        }

        @Override
        public void onRemoved(List<Message> messages) {
        }
    };

    private final ConversationChangeListener changeListener = new ConversationChangeListener() {
        @Override
        public void onStatusChanged(List<Conversation> convs) {
            for (Conversation conversation : convs) {
                if (cid != null && TextUtils.equals(cid, conversation.conversationId())) {
                    ConversationListener2.this.onStatusChanged(conversation.status());
                    onConversationStatus(conversation.status());
                    if (enabled) {
                        onConversationStatusChanged(conversation.status());
                    }
                }
            }
        }
    };

    public boolean filter(String first, String second) {
        return false;
    }

    public void onMessageReceived(String cid, Message message) {
    }

    public void onStatusChanged(Conversation.ConversationStatus status) {
    }

    public void onEndMessage(String cid, Message message) {
    }

    public void onConversationStatus(Conversation.ConversationStatus status) {
    }

    public void start() {
        if (!started) {
            started = true;
            IMEngine.getIMService(MessageService.class).addMessageListener(messageListener);
            IMEngine.getIMService(ConversationService.class).addConversationChangeListener(changeListener);
        }
    }

    /** The live and its chat to watch. */
    public void start(String cid, String liveUuid) {
        this.cid = cid;
        this.liveUuid = liveUuid;
    }

    public void stop() {
        if (started) {
            started = false;
            IMEngine.getIMService(MessageService.class).removeMessageListener(messageListener);
            IMEngine.getIMService(ConversationService.class).removeConversationChangeListener(changeListener);
        }
    }

    /** The live has ended (its end message came). */
    public boolean ended;

    /** The live ended; told once. */
    protected void onLiveEnd() {
    }

    /** The live started (again). */
    protected void onLiveStart() {
    }

    /** Watches the live of the chat for its end. */
    public void query(String cid, String liveUuid) {
        start(cid, liveUuid);
    }

    private void markEnded() {
        if (!ended) {
            ended = true;
            onLiveEnd();
        }
    }

    /** The type of the live watched, when known; used by shouldIgnore. */
    public String liveType;
    /** Whether the watcher reacts at all. */
    public boolean enabled = true;

    /** Starts watching the chats (the name the anchor's presenter uses for start()). */
    public void register() {
        start();
    }

    public void unregister() {
        stop();
    }

    /** The live and its chat to watch (the name the anchor's presenter uses for start(cid, liveUuid)). */
    public void bind(String cid, String liveUuid) {
        start(cid, liveUuid);
    }

    /** A live action message (the live's end) in a chat not ignored. */
    public void onActionMessage(String action, Message message) {
    }

    /** The watched chat's status changed (quit, disbanded, kicked out). */
    public void onConversationStatusChanged(Conversation.ConversationStatus status) {
    }

    /** Whether an event of the chat and live type is none of this watcher's business. */
    public boolean shouldIgnore(String cid, String liveType) {
        return !TextUtils.equals(this.cid, cid);
    }
}
