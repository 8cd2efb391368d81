package com.alibaba.android.dingtalkim.imtools.reply;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import unnamed.ReplyContent;

/**
 * The text a reply quotes of a markdown message.
 */
public final class MarkdownReplyUtils {
    /** The key the markdown's shown text is kept under with the message once read from its row. */
    public static final String NORMAL_MARKDOWN_TEXT = "NormalMarkdownText";

    private MarkdownReplyUtils() {
    }

    /** The markdown message's text read from its row, or null while none was read. */
    public static String getMarkdownReplyText(Message message) {
        Object text = message == null ? null : message.getMemoryCache(NORMAL_MARKDOWN_TEXT);
        return text instanceof String ? (String) text : null;
    }

    /** A message no reply can quote: none, one without content, or one taken back. */
    public static boolean isReplyExcluded(Message message) {
        return message == null || message.messageContent() == null || message.recallStatus() == 1;
    }

    /** Whether a reply quotes the message's text as it is: a text message, or a markdown one whose text was read. */
    public static boolean isReplySupported(Message message) {
        return getText(message) != null;
    }

    /**
     * What a reply quotes of the message: its text, or the part of it the partial reply chose (its start to its
     * end); null when the message has no text a reply quotes.
     */
    public static ReplyContent getReplyContent(Message message, PartialReplyObject partial) {
        String text = getText(message);
        if (text == null) {
            return null;
        }
        if (partial != null && partial.idxStart >= 0 && partial.idxStart < partial.idxEnd && partial.idxEnd <= text.length()) {
            text = text.substring(partial.idxStart, partial.idxEnd);
        }
        return new ReplyContent(text);
    }

    private static String getText(Message message) {
        MessageContent content = message == null ? null : message.messageContent();
        if (content instanceof MessageContent.TextContent && content.type() == MessageContent.TYPE_TEXT) {
            return ((MessageContent.TextContent) content).text();
        }
        if (content != null && (content.type() == 1200 || content.type() == 1205)) {
            return getMarkdownReplyText(message);
        }
        return null;
    }
}
