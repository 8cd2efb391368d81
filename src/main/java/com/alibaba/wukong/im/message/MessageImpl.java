package com.alibaba.wukong.im.message;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.XPNInfo;
import com.alibaba.wukong.im.conversation.ConversationServiceImpl;
import com.alibaba.wukong.server.ImServer;

import unnamed.MessageSendOptions;

/**
 * A message as the SDK holds it: built on the device, then filled with the server's id and time once sent.
 */
public class MessageImpl implements Message, Comparable<MessageImpl> {
    public long mMid;
    public long mSenderId;
    public long mCreatedAt;
    public Conversation mConversation;
    public MessageContent mContent;
    public java.util.Map<String, String> mLocalExtras = new java.util.HashMap<>();
    public final java.util.Map<String, String> mPrivateExtension = new java.util.HashMap<>();

    public static MessageImpl from(ImServer.Msg m, Conversation conversation) {
        MessageImpl impl = new MessageImpl();
        impl.mMid = m.mid;
        impl.mSenderId = m.senderId;
        impl.mCreatedAt = m.createdAt;
        impl.mConversation = conversation;
        impl.mContent = m.type == 2 || m.type == 251 ? new ImageContentImpl(m.type, m.text)
                : m.type == RobotMarkdownContentImpl.TYPE ? new RobotMarkdownContentImpl(m.title, m.text) : new TextContentImpl(m.type, m.text);
        if (impl.mContent instanceof RobotMarkdownContentImpl) {
            ((RobotMarkdownContentImpl) impl.mContent).extension.putAll(m.extension);
        }
        if (m.replyTo > 0) {
            impl.mContent = new ReplyMessageContentImpl(m, conversation);
        }
        if ((m.type == 101 || m.type == 201) && !m.links.isEmpty()) {
            impl.mContent = new MultiMessageContentImpl(m.type, m.links);
        }
        impl.mPrivateExtension.put("interaction", ImServer.get().interaction(m, com.alibaba.wukong.auth.AuthService.getInstance().getOpenId()));
        impl.mLocalExtras.putAll(m.extension);
        impl.mAtOpenIds.putAll(m.atOpenIds);
        impl.mCreatorType = m.system ? CreatorType.SYSTEM : CreatorType.USER;
        impl.mTag = m.tag;
        impl.mSystemAttributes = m.attributes;
        return impl;
    }

    @Override
    public long messageId() {
        return mMid;
    }

    @Override
    public Conversation conversation() {
        return mConversation;
    }

    @Override
    public MessageContent messageContent() {
        return mContent;
    }

    @Override
    public long senderId() {
        return mSenderId;
    }

    @Override
    public long createdAt() {
        return mCreatedAt;
    }

    /** Who made the message: a person, but for a system message the device kept (sendToLocal). */
    public CreatorType mCreatorType = CreatorType.USER;

    @Override
    public CreatorType creatorType() {
        return mCreatorType;
    }

    /** The server gives its messages no tags; a system message the device kept has the one it was built with. */
    public long mTag;
    /** The attributes (JSON) a system message was built with (MessageBuilder.appendAttributes). */
    public String mSystemAttributes;

    @Override
    public long tag() {
        return mTag;
    }

    /** The people the message mentions (uid to the name shown). */
    public final java.util.Map<Long, String> mAtOpenIds = new java.util.HashMap<Long, String>();

    @Override
    public java.util.Map<Long, String> atOpenIds() {
        return mAtOpenIds;
    }

    @Override
    public String extension(String key) {
        return mLocalExtras.get(key);
    }

    @Override
    public String privateExtension(String key) {
        return mPrivateExtension.get(key);
    }

    @Override
    public java.util.Map<String, String> localExtras() {
        return mLocalExtras;
    }

    @Override
    public void updateLocalExtrasByKeys(java.util.Map<String, String> extras) {
        for (java.util.Map.Entry<String, String> e : extras.entrySet()) {
            if (e.getValue() == null) {
                mLocalExtras.remove(e.getKey());
            } else {
                mLocalExtras.put(e.getKey(), e.getValue());
            }
        }
    }

    @Override
    public void updateLocalExtras(java.util.Map<String, String> extras) {
        replace(mLocalExtras, extras);
    }

    /** The extension is kept in the same map as the local extras (see extension()). */
    @Override
    public void updateExtension(java.util.Map<String, String> extension) {
        replace(mLocalExtras, extension);
    }

    private static void replace(java.util.Map<String, String> held, java.util.Map<String, String> given) {
        if (given != held) {
            held.clear();
            if (given != null) {
                held.putAll(given);
            }
        }
    }

    @Override
    public void updateLocalExtension(String key, String value) {
        mLocalExtras.put(key, value);
    }

    /** Set through MessageBuilder.appendAttributes before the message is sent. */
    public int mAttributes;
    public com.alibaba.wukong.im.MessageSendInfo mSendInfo;

    @Override
    public int recallStatus() {
        // the messaging server takes no message back
        return 0;
    }

    @Override
    public int shieldStatus() {
        return 0;
    }

    @Override
    public java.util.Map<String, String> extension() {
        return mLocalExtras;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void sendTo(final Conversation conversation, MessageSendOptions options, Callback callback) {
        if (conversation != null && !unnamed.ActivityUtils2.isNetworkConnected(null)) {
            // offline the server is not reached and does not answer: the message stays sending, listed on this device
            mConversation = conversation;
            mCreatedAt = System.currentTimeMillis();
            com.alibaba.wukong.im.MessageService.notifyAdded(this, com.alibaba.wukong.im.MessageListener.DataType.NORMAL);
            return;
        }
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<Message>() {
            @Override
            public Message run(long me) throws ImServer.Refused {
                if (conversation == null) {
                    throw new ImServer.Refused("101002", "PARAMETER_ERR conversation is null");
                }
                for (unnamed.ConversationInterceptPlugin plugin : unnamed.ImPluginManager.getInstance().getPlugins(unnamed.ConversationInterceptPlugin.class)) {
                    if (plugin.intercept(conversation, null)) {
                        throw new ImServer.Refused("101003", "INTERCEPTED the conversation takes no messages");
                    }
                }
                String text = mContent instanceof MessageContent.TextContent ? ((MessageContent.TextContent) mContent).text()
                        : mContent instanceof MessageContent.LinkedContent ? ((MessageContent.LinkedContent) mContent).url() : null;
                ReplyMessageContentImpl reply = mContent instanceof ReplyMessageContentImpl ? (ReplyMessageContentImpl) mContent : null;
                ImServer.Msg sent = reply != null
                        ? ImServer.get().sendReply(me, conversation.conversationId(), reply.getReplyText(), reply.sourceMid, reply.getSourceNick())
                        : ImServer.get().sendMessage(me, conversation.conversationId(),
                        mContent == null ? MessageContent.TYPE_TEXT : mContent.type(), text);
                sent.extension.putAll(mLocalExtras);
                sent.atOpenIds.putAll(mAtOpenIds);
                mMid = sent.mid;
                mSenderId = sent.senderId;
                mCreatedAt = sent.createdAt;
                mConversation = conversation;
                com.alibaba.wukong.im.MessageService.notifyAdded(MessageImpl.this);
                return MessageImpl.this;
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void sendToLocal(final Conversation conversation, Callback callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<Message>() {
            @Override
            public Message run(long me) throws ImServer.Refused {
                if (conversation == null) {
                    throw new ImServer.Refused("101002", "PARAMETER_ERR conversation is null");
                }
                String text = mContent instanceof MessageContent.TextContent ? ((MessageContent.TextContent) mContent).text() : null;
                ImServer.Msg kept = ImServer.get().keepLocal(me, conversation.conversationId(),
                        mContent == null ? MessageContent.TYPE_TEXT : mContent.type(), text,
                        mCreatorType == CreatorType.SYSTEM, mTag, mSystemAttributes);
                mMid = kept.mid;
                mSenderId = kept.senderId;
                mCreatedAt = kept.createdAt;
                mConversation = conversation;
                com.alibaba.wukong.im.MessageService.notifyAdded(MessageImpl.this);
                return MessageImpl.this;
            }
        });
    }

    @Override
    public void setConversation(Conversation conversation) {
        mConversation = conversation;
    }

    /** Marked read on this device (read()). */
    public boolean mRead;

    @Override
    public MessageType messageType() {
        // the messaging server keeps no encrypted messages
        return null;
    }

    @Override
    public MessageStatus status() {
        if (mMessageStatus != null) {
            return mMessageStatus;
        }
        return mMid > 0 ? MessageStatus.SENT : MessageStatus.SENDING;
    }

    @Override
    public boolean isDecrypted() {
        return true;
    }

    @Override
    public boolean canRecall() {
        return status() == MessageStatus.SENT && mSenderId == com.alibaba.wukong.auth.AuthService.getInstance().getOpenId();
    }

    @Override
    public boolean iHaveRead() {
        return mRead || mSenderId == com.alibaba.wukong.auth.AuthService.getInstance().getOpenId();
    }

    @Override
    public void read() {
        mRead = true;
    }

    /** The content of a text message. */
    public static class TextContentImpl implements MessageContent.TextContent {
        private final int type;
        private String text;

        public TextContentImpl(String text) {
            this(TYPE_TEXT, text);
        }

        /** Pictures, places and files are kept as their path or description. */
        public TextContentImpl(int type, String text) {
            this.type = type;
            this.text = text;
        }

        @Override
        public int type() {
            return type;
        }

        @Override
        public String text() {
            return text;
        }

        @Override
        public void setText(String text) {
            this.text = text;
        }
    }

    /** A robot's markdown message (type 1200): its title and its markdown. */
    public static class RobotMarkdownContentImpl implements MessageContent.RobotMarkdownContent {
        public static final int TYPE = 1200;
        private final String title;
        private final String text;

        public RobotMarkdownContentImpl(String title, String text) {
            this.title = title;
            this.text = text;
        }

        @Override
        public int type() {
            return TYPE;
        }

        @Override
        public String title() {
            return title;
        }

        @Override
        public String text() {
            return text;
        }

        /** What the robot sent beside the markdown, as the server keeps it with the message. */
        public final java.util.Map<String, String> extension = new java.util.HashMap<String, String>();

        @Override
        public java.util.Map<String, String> extension() {
            return extension;
        }
    }

    /** A picture, kept as its path or description; the server keeps no extension for it. */
    public static class ImageContentImpl extends TextContentImpl implements MessageContent.ImageContent {
        public ImageContentImpl(int type, String text) {
            super(type, text);
        }

        @Override
        public java.util.Map<String, String> getExtension() {
            return new java.util.HashMap<String, String>();
        }

        /** An ordinary picture; the server keeps neither its size nor its orientation. */
        @Override
        public int picType() {
            return 1;
        }

        @Override
        public long size() {
            return 0L;
        }

        @Override
        public int getOrientation() {
            return 0;
        }

        /** The picture is kept as its path or url. */
        @Override
        public String url() {
            return text();
        }

        /** The server signs no pictures. */
        @Override
        public String getAuthCode() {
            return null;
        }
    }

    private transient java.util.Map<String, Object> mMemoryCache;

    @Override
    public synchronized void putMemoryCache(String key, Object value) {
        if (mMemoryCache == null) {
            mMemoryCache = new java.util.HashMap<>();
        }
        mMemoryCache.put(key, value);
    }

    @Override
    public synchronized Object getMemoryCache(String key) {
        return mMemoryCache == null ? null : mMemoryCache.get(key);
    }

    /** Set by the message RPC from the server's answer; the status wins over the one the id implies. */
    public long mLastModify;
    public MessageStatus mMessageStatus;
    public int mUnreadCount;
    public int mTotalCount;
    /** Read by this person (a forwarded copy of their own is). */
    public boolean mIsRead;
    /** The device's id of the message, before the server gives it its own. */
    public String mLocalId;

    @Override
    public String localId() {
        return mLocalId;
    }
    /** Sent in pass mode: the message goes with the forward-mode header. */
    public boolean mPassMode;
    public XPNInfo mXPNInfo;
    public int mTemplateId;
    /** The message's extension as the server keeps it. */
    public java.util.Map<String, String> mExtension;

    public static MessageImpl newInstance() {
        return new MessageImpl();
    }

    /** Finishes a message made from the server's answer: a message read is read on this device too. */
    public void doAfter() {
        if (mIsRead) {
            mRead = true;
        }
    }

    /** The messaging server keeps no encrypted messages: there is nothing to decrypt. */
    public boolean decrypt() {
        return isDecrypted();
    }

    /** The same message: the one with the id the server gave it (a message not sent yet is only itself). */
    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof MessageImpl && mMid != 0 && ((MessageImpl) o).mMid == mMid);
    }

    @Override
    public int hashCode() {
        return (int) (mMid ^ (mMid >>> 32));
    }

    /** Messages go in the order they were made: by creation time, then by id. */
    @Override
    public int compareTo(MessageImpl other) {
        if (mCreatedAt != other.mCreatedAt) {
            return mCreatedAt < other.mCreatedAt ? -1 : 1;
        }
        return mMid < other.mMid ? -1 : (mMid == other.mMid ? 0 : 1);
    }

    /** Whether the message counts where the messages made by skipped are not counted. */
    private static boolean counts(ImServer.Msg m, CreatorType skipped, long me) {
        return skipped != CreatorType.SELF || m.senderId != me;
    }

    /** The conversation's messages on the server, oldest first, and where this one stands among them (-1: not there). */
    private int indexIn(java.util.List<ImServer.Msg> all, long mid) {
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).mid == mid) {
                return i;
            }
        }
        return -1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void getOffsetMessage(final int offset, final CreatorType skipped, boolean fromServer, Callback callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<Message>() {
            @Override
            public Message run(long me) throws ImServer.Refused {
                if (mConversation == null) {
                    throw new ImServer.Refused("101002", "PARAMETER_ERR conversation is null");
                }
                java.util.List<ImServer.Msg> all = ImServer.get().listMessages(me, mConversation.conversationId());
                int i = indexIn(all, mMid);
                if (i < 0) {
                    return null;
                }
                int step = offset < 0 ? -1 : 1;
                for (int left = Math.abs(offset); left > 0; ) {
                    i += step;
                    if (i < 0 || i >= all.size()) {
                        return null;
                    }
                    if (counts(all.get(i), skipped, me)) {
                        left--;
                    }
                }
                return com.alibaba.wukong.im.IMEngine.hook(from(all.get(i), mConversation));
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void compareOffset(final Message other, final CreatorType skipped, Callback callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<Integer>() {
            @Override
            public Integer run(long me) throws ImServer.Refused {
                if (mConversation == null || other == null) {
                    throw new ImServer.Refused("101002", "PARAMETER_ERR no message to compare");
                }
                java.util.List<ImServer.Msg> all = ImServer.get().listMessages(me, mConversation.conversationId());
                int a = indexIn(all, mMid);
                int b = indexIn(all, other.messageId());
                if (a < 0 || b < 0) {
                    throw new ImServer.Refused("101001", "UNKNOWN_ERR message not in the conversation");
                }
                int count = 0;
                for (int i = Math.min(a, b) + 1; i <= Math.max(a, b); i++) {
                    if (counts(all.get(i), skipped, me)) {
                        count++;
                    }
                }
                return count;
            }
        });
    }

    @Override
    public java.util.Map<Long, String> atCustomRoleIds() {
        return new java.util.HashMap<Long, String>();
    }

    /** A message of several links (types 101 and 201): each one's url, title, words and picture. */
    public static class MultiMessageContentImpl implements MessageContent.MultiMessageContent {
        private final int type;
        private final java.util.List<MessageContent> contents = new java.util.ArrayList<MessageContent>();

        public MultiMessageContentImpl(int type, java.util.List<String[]> links) {
            this.type = type;
            for (final String[] link : links) {
                contents.add(new MessageContent.LinkedContent() {
                    @Override
                    public int type() {
                        return 102;
                    }

                    @Override
                    public String url() {
                        return link[0];
                    }

                    @Override
                    public String title() {
                        return link[1];
                    }

                    @Override
                    public String text() {
                        return link[2];
                    }

                    @Override
                    public String picUrl() {
                        return link[3];
                    }
                });
            }
        }

        @Override
        public int type() {
            return type;
        }

        @Override
        public int size() {
            return contents.size();
        }

        @Override
        public java.util.List<MessageContent> contents() {
            return contents;
        }
    }

    @Override
    public void delete(Callback<Void> callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<Void>() {
            @Override
            public Void run(long me) throws ImServer.Refused {
                ImServer.get().removeMessages(me, java.util.Collections.singletonList(mMid));
                return null;
            }
        });
    }

    /**
     * A reply (type 1205): its words, and the message replied to as the server keeps it; a reply built on the device
     * also holds its markdown message, which the server does not keep.
     */
    public static class ReplyMessageContentImpl implements MessageContent.ReplyMessageContent {
        private String replyText;
        private final String sourceNick;
        private final String sourceCid;
        private final Message source;
        final long sourceMid;
        private final MessageContent.RobotMarkdownContent compatible;
        private final java.util.Map<String, String> localExtras = new java.util.HashMap<String, String>();

        /** A reply built on the device, to be sent. */
        ReplyMessageContentImpl(com.alibaba.wukong.im.MessageResponseParams params) {
            replyText = params.mReplyText;
            sourceNick = params.mSourceSenderNick;
            source = params.mSourceMessage;
            sourceCid = source != null && source.conversation() != null ? source.conversation().conversationId() : null;
            sourceMid = params.mSourceMid;
            compatible = params.mCompatMessageContent;
        }

        ReplyMessageContentImpl(ImServer.Msg reply, Conversation conversation) {
            replyText = reply.text;
            sourceNick = reply.replyNick;
            sourceCid = reply.cid;
            sourceMid = reply.replyTo;
            compatible = null;
            Message found = null;
            try {
                ImServer.Msg m = ImServer.get().findMessage(com.alibaba.wukong.auth.AuthService.getInstance().getOpenId(), reply.replyTo);
                found = from(m, conversation);
            } catch (ImServer.Refused e) {
                // the person can no longer see the message replied to: the reply quotes none
            }
            source = found;
        }

        @Override
        public int type() {
            return ImServer.TYPE_REPLY;
        }

        @Override
        public String getReplyText() {
            return replyText;
        }

        @Override
        public void setReplyText(String text) {
            this.replyText = text;
        }

        @Override
        public Message getSourceMessage() {
            return source;
        }

        /** The server keeps no markdown with a reply: only a reply built on the device has it. */
        @Override
        public MessageContent.RobotMarkdownContent getCompatibleMessage() {
            return compatible;
        }

        @Override
        public String getSourceNick() {
            return sourceNick;
        }

        @Override
        public String getSourceCid() {
            return sourceCid;
        }

        @Override
        public java.util.Map<String, String> localExtras() {
            return localExtras;
        }
    }

    /** The server marks no message as forwarded: a forward is sent as a new message. */
    @Override
    public boolean isForwardMsg() {
        return false;
    }
}
