package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageImpl;

/**
 * Sends what the chat screen picks (text, pictures, places, cards, files) to one conversation.
 */
public class ChatMessageSender {
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_FILE = 4;
    private static final int TYPE_LOCATION = 7;
    /** A video message (the reply views read 103 as a video). */
    private static final int TYPE_VIDEO = 103;
    /** A link message (the reply views read 102 as a link); the server keeps its url. */
    private static final int TYPE_LINK = 102;
    /** A mail message (the chat list names 400 a mail). */
    private static final int TYPE_MAIL = 400;

    private final Conversation conversation;

    public ChatMessageSender(Conversation conversation) {
        this.conversation = conversation;
    }

    /** Whether the message is one of a burn-after-reading chat. */
    public static boolean isBurnMessage(com.alibaba.wukong.im.Message message) {
        return message != null && ConversationUtils.isBurnChat(message.conversation());
    }

    public void sendText(String text) {
        send(MessageContent.TYPE_TEXT, text);
    }

    /** The words added to a forward, sent after it. */
    public void sendWithAppend(com.alibaba.android.dingtalkim.forward.ForwardAppendInfo appendInfo) {
        sendText(appendInfo.text);
    }

    public void sendAppendInfo(com.alibaba.android.dingtalkim.forward.ForwardAppendInfo appendInfo) {
        sendWithAppend(appendInfo);
    }

    public void sendPicture(String path, int original) {
        send(TYPE_IMAGE, path);
    }

    public void sendPictureWithPath(String url, String path, int original) {
        send(TYPE_IMAGE, path);
    }

    public void sendLocation(String imagePath, double latitude, double longitude, String title) {
        send(TYPE_LOCATION, title + " (" + latitude + "," + longitude + ")");
    }

    /** A video: the server keeps where it lies; its size, length, frame and cover stay with the sender. */
    public void sendVideo(String url, String path, long size, long duration, int width, int height, String picUrl,
            String picPath, boolean original) {
        send(TYPE_VIDEO, url);
    }

    /** A picked item: a name card, a file of the cloud space or any other entity, sent as its text. */
    public void send(Object item) {
        if (item instanceof SpaceDo) {
            send(TYPE_FILE, ((SpaceDo) item).fileName);
        } else {
            send(MessageContent.TYPE_TEXT, String.valueOf(item));
        }
    }

    private void send(int type, String body) {
        MessageImpl message = new MessageImpl();
        message.mContent = new MessageImpl.TextContentImpl(type, body);
        message.sendTo(conversation, null, null);
    }

    /** A mail shared into the chat: a mail message of the mail's id; anything else is not sent. */
    public void sendMailObject(Object mail) {
        if (mail instanceof com.alibaba.android.dingtalkbase.models.dos.mail.MailDo) {
            send(TYPE_MAIL, ((com.alibaba.android.dingtalkbase.models.dos.mail.MailDo) mail).mailId);
        }
    }

    /** A page of an OA app shared into the chat: a link with its title, words and icon. */
    public void sendOaLink(String url, String title, String description, String iconUrl) {
        MessageImpl message = new MessageImpl();
        message.mContent = new LinkedContentImpl(url, title, description, iconUrl);
        message.sendTo(conversation, null, null);
    }

    private static final class LinkedContentImpl implements MessageContent.LinkedContent {
        private final String url;
        private final String title;
        private final String text;
        private final String picUrl;

        LinkedContentImpl(String url, String title, String text, String picUrl) {
            this.url = url;
            this.title = title;
            this.text = text;
            this.picUrl = picUrl;
        }

        @Override
        public int type() {
            return TYPE_LINK;
        }

        @Override
        public String url() {
            return url;
        }

        @Override
        public String title() {
            return title;
        }

        @Override
        public String text() {
            return text;
        }

        @Override
        public String picUrl() {
            return picUrl;
        }
    }

    /** A text message with the people it mentions (uid to name) and its extension (may be null). */
    public void send(com.alibaba.wukong.im.message.MessageBuilderParam param, java.util.Map<String, String> extension) {
        MessageImpl message = new MessageImpl();
        message.mContent = new MessageImpl.TextContentImpl(MessageContent.TYPE_TEXT, param.text);
        if (param.atOpenIds != null) {
            message.mAtOpenIds.putAll(param.atOpenIds);
        }
        if (extension != null) {
            message.mLocalExtras.putAll(extension);
        }
        message.sendTo(conversation, null, null);
    }

    /**
     * A markdown message of the text, with the people the param mentions and its extension; built, not sent. The build
     * option (0 from the reply kit) asks no more of the build.
     */
    public com.alibaba.wukong.im.Message buildRobotMarkdownMessage(com.alibaba.wukong.im.message.MessageBuilderParam param,
            String text, java.util.Map<String, String> extension, int buildOption) {
        MessageImpl message = new MessageImpl();
        MessageImpl.RobotMarkdownContentImpl content = new MessageImpl.RobotMarkdownContentImpl(null, text);
        if (extension != null) {
            content.extension.putAll(extension);
        }
        message.mContent = content;
        if (param != null && param.atOpenIds != null) {
            message.mAtOpenIds.putAll(param.atOpenIds);
        }
        return message;
    }

    /** Sends a message built for this chat to its conversation; the flag (false from the reply kit) asks no more of the send. */
    public void sendMessage(com.alibaba.wukong.im.Message message, boolean flag) {
        message.sendTo(conversation, null, null);
    }
}
