package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageImpl;

/**
 * Builds a local system message of a chat: the device's own text in the conversation (a tip), which
 * is never sent, so it counts as sent already. Its text, spans kept, is kept beside the message
 * (MessageExtras); its text content is the plain text.
 */
public final class ConversationMessageBuilder {
    public long createdAt;
    public Conversation conversation;
    public CharSequence content;
    /** A part of the content that opens a link when tapped; none when null. */
    public LinkRange link;

    /** The part of the content (from start, length chars) that links to url. */
    public static final class LinkRange {
        public final int start;
        public final int length;
        public final String url;

        public LinkRange(int start, int length, String url) {
            this.start = start;
            this.length = length;
            this.url = url;
        }
    }

    public Message build() {
        MessageImpl message = new MessageImpl() {
            @Override
            public CreatorType creatorType() {
                return CreatorType.SYSTEM;
            }
        };
        message.mCreatedAt = createdAt;
        message.mConversation = conversation;
        message.mContent = new MessageImpl.TextContentImpl(content == null ? "" : content.toString());
        message.mLocalId = MessageTimeUtils.generateUuid();
        message.mMessageStatus = Message.MessageStatus.SENT;
        CharSequence shown = content;
        if (link != null && content != null && link.start >= 0 && link.start + link.length <= content.length()) {
            android.text.SpannableStringBuilder linked = new android.text.SpannableStringBuilder(content);
            linked.setSpan(new android.text.style.URLSpan(link.url), link.start, link.start + link.length,
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            shown = linked;
        }
        MessageExtras.put(message, shown);
        return message;
    }
}
