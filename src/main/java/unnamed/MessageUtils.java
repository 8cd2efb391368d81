package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;

/**
 * What kind of message a message is.
 */
public final class MessageUtils {
    private MessageUtils() {
    }

    /** A message shown outside its chat (no conversation, as in a record of forwarded messages): it can't be acted on. */
    public static boolean isReadOnly(Message message) {
        return message == null || message.conversation() == null;
    }

    /** A rich text message with pictures: the server keeps none (only text, pictures, places, files and links). */
    public static boolean isRichTextPicMessage(Message message) {
        return false;
    }

    /** Whether the message's pictures may be liked: its chat allows it. */
    public static boolean isLikeEnabled(Message message) {
        return message != null && com.alibaba.android.dingtalkim.imtools.ConversationUtils.allowsGoodLike(message.conversation());
    }

    public static boolean isRichTextMessage(Message message) {
        return isRichTextPicMessage(message);
    }

    /** Whether the server must turn the message for its new conversation: none of the kinds it keeps. */
    public static boolean needsTransformForward(Message message) {
        return false;
    }

    /** A message to forward in place of this one: a new message of its text. */
    public static Message convertMessage(Message message) {
        MessageContent content = message.messageContent();
        return IMEngine.getIMService(MessageBuilder.class).buildTextMessage(
                content instanceof MessageContent.TextContent ? ((MessageContent.TextContent) content).text() : null);
    }

    public static Message buildForwardMessage(Message message) {
        return convertMessage(message);
    }

    /** A message that opens a topic: it carries its topic's id ("topicId") and points to no other source message. */
    public static boolean isTopicMessage(Message message) {
        long source = NumberUtils.parseLong(message.extension("topicSourceMsgId"), 0L);
        return NumberUtils.parseLong(message.extension("topicId"), 0L) > 0 && (source <= 0 || source == message.messageId());
    }

    /** A voice message someone else sent, in {@code conversation} when one is given: the kind the voice-to-text guide points at. */
    public static boolean isVoiceTranslateCandidate(Message message, Conversation conversation) {
        if (message == null || !(message.messageContent() instanceof MessageContent.AudioContent)) {
            return false;
        }
        if (conversation != null && message.conversation() != null
                && !conversation.conversationId().equals(message.conversation().conversationId())) {
            return false;
        }
        return message.senderId() != AppContextHolder3.getInstance().account.getCurrentUid();
    }

    /** A picture message (types 2 and 251). */
    public static boolean isImageMessage(Message message) {
        return message != null && message.messageContent() instanceof MessageContent.ImageContent;
    }

    /** A video message (the common video content the video downloader saves). */
    public static boolean isVideoMessage(Message message) {
        return message != null && message.messageContent() instanceof MessageContent.CommonVideoContent;
    }

    /** A picture kept in the cloud space (content type 203, its file as the content's data). */
    public static boolean isSpaceImage(Message message) {
        return message != null && message.messageContent() != null && message.messageContent().type() == 203;
    }

    /** A picture kept in the old cloud disk: the server keeps none. */
    public static boolean isYunpanImage(Message message) {
        return false;
    }

    /** The space file a message carries: a space picture's, or a space file's (content type 500, as SpaceFileTask sends it). */
    public static com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo getSpaceDo(Message message) {
        boolean spaceFile = message != null && message.messageContent() != null && message.messageContent().type() == 500;
        return isSpaceImage(message) || spaceFile ? MessageConverter.toSpaceDo(message) : null;
    }

    /** A message that may be handed on: one the server has taken (it has an id). */
    public static boolean isForwardable(Message message) {
        return message != null && message.messageId() > 0;
    }

    /** The message type of a file: a file of the cloud space sent to the chat (ChatMessageSender). */
    private static final int TYPE_FILE = 4;

    /** A file of the cloud space sent to the chat. */
    public static boolean isSpaceFileMessage(Message message) {
        return message != null && message.messageContent() != null && message.messageContent().type() == TYPE_FILE;
    }

    /** Whether the message is one of the conversation, a conversation that lets its messages leave it (no burn-after-reading chat). */
    public static boolean checkConversation(Conversation conversation, Message message) {
        if (conversation == null || message == null || message.conversation() == null
                || !android.text.TextUtils.equals(conversation.conversationId(), message.conversation().conversationId())) {
            return false;
        }
        return !com.alibaba.android.dingtalkim.imtools.ConversationUtils.isBurnChat(conversation);
    }

    /** A message still shown (not taken back) and, when {@code needSent}, on the server. */
    public static boolean checkMessage(Message message, boolean needSent) {
        if (message == null || message.recallStatus() == 1) {
            return false;
        }
        return !needSent || message.status() == Message.MessageStatus.SENT;
    }

    /** Whether the message may be taken back: it is on the server and still shown. */
    public static boolean isRecallAllowed(Message message) {
        return checkMessage(message, true);
    }

    /** A link the program opens nowhere else: none, or not a web address. */
    public static boolean isNoMenuLink(String url) {
        if (android.text.TextUtils.isEmpty(url)) {
            return true;
        }
        String lower = url.trim().toLowerCase(java.util.Locale.ROOT);
        return !(lower.startsWith("http://") || lower.startsWith("https://"));
    }

    /** A message the server does not have yet: it can only be deleted. */
    public static boolean isDeleteOnly(Message message) {
        return message != null && message.status() == Message.MessageStatus.SENDING;
    }

    private static final String[] PRINTABLE_EXTENSIONS = {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "jpg", "jpeg", "png"};

    /** A sent file of the cloud space whose kind prints (documents, sheets, slides, text, pictures). */
    public static boolean isPrintable(Message message) {
        if (!isSpaceFileMessage(message) || !checkMessage(message, true)) {
            return false;
        }
        MessageContent content = message.messageContent();
        String name = content instanceof MessageContent.TextContent ? ((MessageContent.TextContent) content).text() : null;
        if (name == null || name.lastIndexOf('.') < 0) {
            return false;
        }
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(java.util.Locale.ROOT);
        for (String printable : PRINTABLE_EXTENSIONS) {
            if (printable.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    /** A sent file of the cloud space whose space and file the chat knows, so it opens on the cloud desktop. */
    public static boolean isOpenByWuyingMessage(Message message) {
        return isSpaceFileMessage(message) && checkMessage(message, true)
                && MessageExtras.parseSpaceDo(message) instanceof com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
    }

    /** A sticker: a picture that carries its emotion's id ("e_id"). */
    public static boolean isEmotionMessage(Message message) {
        if (message == null || !(message.messageContent() instanceof MessageContent.ImageContent)) {
            return false;
        }
        java.util.Map<String, String> extension = ((MessageContent.ImageContent) message.messageContent()).getExtension();
        return extension != null && !android.text.TextUtils.isEmpty(extension.get("e_id"));
    }

    /** Whether the message's row holds its content in the row's content stub: every message with content. */
    public static boolean hasContentViewStub(Message message) {
        return message != null && message.messageContent() != null;
    }

    /** A rich content message (a rich text), whose row is pointed at by its content. */
    public static boolean isRichContentMessage(Message message) {
        return isRichTextMessage(message);
    }

    /** The text a markdown row shows: the texts of its text views, in their order; null without a row. */
    public static String extractMarkdownText(android.view.View rowView) {
        if (rowView instanceof android.widget.TextView) {
            return ((android.widget.TextView) rowView).getText().toString();
        }
        if (!(rowView instanceof android.view.ViewGroup)) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        android.view.ViewGroup group = (android.view.ViewGroup) rowView;
        for (int i = 0; i < group.getChildCount(); i++) {
            String child = extractMarkdownText(group.getChildAt(i));
            if (child != null && child.length() > 0) {
                text.append(text.length() > 0 ? "\n" : "").append(child);
            }
        }
        return text.toString();
    }

    /**
     * Whether the chat shows the message as its own text (a text message), with its mentions
     * already marked in what is shown.
     */
    public static boolean isSupportedMessage(Message message) {
        return message != null && message.messageContent() != null && message.messageContent().type() == 1;
    }

    /** Whether the message was sent encrypted. */
    public static boolean isSecretMessage(Message message) {
        return message != null && message.messageType() == Message.MessageType.ENCRYPT;
    }

    /** Whether the system sent the message (a tip in the chat). */
    public static boolean isSystemMessage(Message message) {
        return message != null && message.creatorType() == Message.CreatorType.SYSTEM;
    }

    /** Whether the message can be chosen in the chat's multi-select: a message with content, not taken back, not the system's. */
    public static boolean isSelectable(Message message) {
        return message != null && message.messageContent() != null && message.recallStatus() == 0 && !isSystemMessage(message);
    }

    /** A mini-app message's model, where one was parsed from its content; else null. */
    public static com.alibaba.android.dingtalkim.base.model.MiniAppDo getMiniApp(Message message) {
        Object model = MessageExtras.getContentModel(message);
        return model instanceof com.alibaba.android.dingtalkim.base.model.MiniAppDo
                ? (com.alibaba.android.dingtalkim.base.model.MiniAppDo) model : null;
    }

    /** Whether a reply can name the message: one the server holds (sent, with its id), not taken back. */
    public static boolean isSendable(Message message) {
        return message != null && message.messageId() > 0 && message.recallStatus() == 0;
    }

    /** Whether the message's content brings its own menu in place of the chat's: no content of the program does. */
    public static boolean usesCustomMenu(Message message) {
        return false;
    }

    /** The key of the topics of the message: its conversation's id (the id its topic's messages are fetched in). */
    public static String getTopicKey(Message message) {
        return message != null && message.conversation() != null ? message.conversation().conversationId() : null;
    }

    /** The message types whose whole content is text the chat selects at once: the text message (type 1). */
    public static boolean isSelectAllType(int type) {
        return type == MessageContent.TYPE_TEXT;
    }

    /** A message whose long press the optimized menu shows over its text: a text message. */
    public static boolean isMenuOptimizedMessage(Message message) {
        return isSupportedMessage(message);
    }

    /** A message the optimized menu leaves out: one taken back. */
    public static boolean isMenuOptimizeExcluded(Message message) {
        return message.recallStatus() == 1;
    }

    /**
     * Whether the message shows text that can be selected: the text the chat shows with it (its decor), or its own
     * text as a text message.
     */
    public static boolean hasSelectableText(Message message, CharSequence decor) {
        if (decor != null && decor.length() > 0) {
            return true;
        }
        MessageContent content = message == null ? null : message.messageContent();
        return content instanceof MessageContent.TextContent && content.type() == MessageContent.TYPE_TEXT
                && !android.text.TextUtils.isEmpty(((MessageContent.TextContent) content).text());
    }

    /** A text message. */
    public static boolean isTextMsg(Message message) {
        return message != null && message.messageContent() != null && message.messageContent().type() == MessageContent.TYPE_TEXT;
    }

    public static boolean isRichText(Message message) {
        return isRichTextMessage(message);
    }

    public static boolean isReply(Message message) {
        return isReplyMessage(message);
    }

    /** A message the notes keep by reference, without its content: a picture or a file. */
    public static boolean isMemoTypeWithoutContent(Message message) {
        return isImageMessage(message) || isSpaceFileMessage(message);
    }

    /** The other messages the notes keep: a place or a link (the kinds ChatMessageSender sends as 7 and 102). */
    public static boolean isOtherMemoType(Message message) {
        int type = message == null || message.messageContent() == null ? 0 : message.messageContent().type();
        return type == 7 || type == 102;
    }

    /** Whether the message may be kept as a memo: each kind of message the chat keeps. */
    public static boolean isSupportMemo(Message message) {
        return isTextMsg(message) || isRichText(message) || isReply(message)
                || isMemoTypeWithoutContent(message) || isOtherMemoType(message);
    }

    /** A reply to another message. */
    public static boolean isReplyMessage(Message message) {
        return message != null && message.messageContent() instanceof com.alibaba.wukong.im.MessageContent.ReplyMessageContent;
    }

    /** A reply whose message replied to is at hand and not taken back: its quote may show that message's content. */
    public static boolean isQuoteEligible(Message message) {
        if (!isReplyMessage(message)) {
            return false;
        }
        Message source = ((com.alibaba.wukong.im.MessageContent.ReplyMessageContent) message.messageContent()).getSourceMessage();
        return source != null && source.recallStatus() != 1;
    }

    /** Whether a reply shows its quote: one whose message replied to is at hand. */
    public static boolean isQuoteVisible(Message message) {
        return isReplyMessage(message)
                && ((com.alibaba.wukong.im.MessageContent.ReplyMessageContent) message.messageContent()).getSourceMessage() != null;
    }

    /** A picture of a burn-after-reading chat: it is not opened in the viewer outside its chat. */
    public static boolean isPrivateQuote(Message message) {
        return message != null && message.messageContent() instanceof com.alibaba.wukong.im.MessageContent.ImageContent
                && com.alibaba.android.dingtalkim.imtools.ConversationUtils.isBurnChat(message.conversation());
    }

    /** The id of the message's conversation; null without one. */
    public static String getConversationId(Message message) {
        return message == null || message.conversation() == null ? null : message.conversation().conversationId();
    }

    /** The title of an interactive card; the in-memory server keeps none with a card. */
    public static String getInteractiveTitle(Message message) {
        return null;
    }

    /** Whether messages of the type carry a file: a space file sent to the chat (spaceFiles: also those of the space). */
    public static boolean isFileType(int type, boolean spaceFiles) {
        return type == TYPE_FILE;
    }

    /** Whether the server hides the message from the chat (shields it). */
    public static boolean isHidden(Message message) {
        return message != null && message.shieldStatus() != 0;
    }

    /** Whether the chat shows the message as one: it has content and was not taken back. */
    public static boolean isVisibleMessage(Message message) {
        return message != null && message.messageContent() != null && message.recallStatus() == 0;
    }

    /** A chat record: messages forwarded together as one. */
    public static boolean isCombineChatMessage(Message message) {
        return CombineMessageUtils.isCombinedMessage(message);
    }

    /** Videos forwarded together as one: no content of the build tells them from a chat record, so none is one. */
    public static boolean isCombineVideoMessage(Message message) {
        return false;
    }

    /** A forward of messages together: the first line of its summary; null for none. */
    public static String getCombinedMessageText(Message message) {
        if (message == null || !(message.messageContent() instanceof MessageContent.ForwardCombineContent)) {
            return null;
        }
        String summary = ((MessageContent.ForwardCombineContent) message.messageContent()).summary();
        return android.text.TextUtils.isEmpty(summary) ? null : summary.split("\n")[0];
    }

    /** A DING card's words: its title. */
    public static String getDingCardText(Message message, MessageContent.DingCardContent content) {
        return content == null ? null : content.title();
    }

    /** A message of a group's one-to-one third party: the group is tied to a peer and the peer sent it. */
    public static boolean isO2oThirdPartyMessage(Message message) {
        if (message == null || message.conversation() == null) {
            return false;
        }
        long peerId = message.conversation().getPeerId();
        return peerId > 0 && message.senderId() == peerId;
    }

    /** A rich text message with a payload to draw. */
    public static boolean isRichTextValid(Message message) {
        return message != null && message.messageContent() instanceof com.alibaba.wukong.im.MessageContent.RichTextMessageContent
                && !android.text.TextUtils.isEmpty(((com.alibaba.wukong.im.MessageContent.RichTextMessageContent) message.messageContent()).getPayloadV2());
    }
}
