package com.alibaba.android.dingtalkim.imtools.reply;

import com.alibaba.wukong.im.Message;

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
}
