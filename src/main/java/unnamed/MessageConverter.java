package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Turns the chat's messages into the forms other modules take.
 */
public final class MessageConverter {

    /** A message to forward in place of an OA message: a new message of its text. */
    public static Message convertForForward(Message message) {
        return MessageUtils.convertMessage(message);
    }

    /** The message as the open service's model; null for null. */
    public static com.alibaba.dingtalk.im.openservice.model.Message convert(Message message) {
        if (message == null) {
            return null;
        }
        com.alibaba.dingtalk.im.openservice.model.Message model = new com.alibaba.dingtalk.im.openservice.model.Message();
        model.messageId = message.messageId();
        model.conversationId = message.conversation() == null ? null : message.conversation().conversationId();
        model.senderId = message.senderId();
        return model;
    }

    /** A picture message as the photo browser takes it (the same with or without its original). */
    public static com.alibaba.laiwang.photokit.browser.PhotoObject toPhotoObject(Message message, boolean withOrigin) {
        return com.alibaba.android.dingtalkim.impls.MessagePhotoObjectsFetcher.toPhotoObject(message);
    }

    /** A picture of the message at the given address, as the photo browser takes it. */
    public static com.alibaba.laiwang.photokit.browser.PhotoObject createPhotoObject(Message message, String url) {
        com.alibaba.laiwang.photokit.browser.PhotoObject photo = com.alibaba.android.dingtalkim.impls.MessagePhotoObjectsFetcher.toPhotoObject(message);
        photo.url = url;
        photo.smallUrl = url;
        photo.bigUrl = url;
        photo.originUrl = url;
        return photo;
    }

    /** The message's own picture, as the photo browser takes it. */
    public static com.alibaba.laiwang.photokit.browser.PhotoObject createDefaultPhotoObject(Message message, boolean withOrigin) {
        return toPhotoObject(message, withOrigin);
    }

    /** Marks the picture with its conversation (the picture list finds its message by it). */
    public static void attachConversation(com.alibaba.laiwang.photokit.browser.PhotoObject photo, com.alibaba.wukong.im.Conversation conversation) {
        if (photo == null || conversation == null) {
            return;
        }
        if (photo.extension == null) {
            photo.extension = new java.util.HashMap<String, String>();
        }
        photo.extension.put("conversation_id", conversation.conversationId());
    }

    /** The key a space picture is kept under in the picture cache. */
    public static String buildSpaceImageKey(String spaceId, String fileId, String fileType) {
        return "space://" + spaceId + "/" + fileId + (fileType == null ? "" : "." + fileType);
    }

    /** Whether the picture's url carries the picture itself (a "data:" url) rather than where it lies. */
    public static boolean isEmbeddedUrl(String url) {
        return url != null && url.regionMatches(true, 0, "data:", 0, 5);
    }

    /** The key a space picture is kept under in the picture cache, by its file's name as well. */
    public static String buildCacheKeyWithName(String spaceId, String fileId, String fileType, String fileName) {
        return buildSpaceImageKey(spaceId, fileId, fileType) + (fileName == null ? "" : "/" + fileName);
    }

    /** The space file a message carries (its data, the file as JSON); null where it carries none. */
    public static com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo toSpaceDo(Message message) {
        if (message == null || !(message.messageContent() instanceof com.alibaba.wukong.im.MessageContent.TextContent)) {
            return null;
        }
        String data = ((com.alibaba.wukong.im.MessageContent.TextContent) message.messageContent()).text();
        return GsonUtils.fromJson(data, com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo.class);
    }

    /** Asks the cloud space for the file's picture, to show once cached; no space is at hand, so it is logged. */
    public static void loadSpaceFile(com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo file,
                                     com.alibaba.android.dingtalkbase.rpc.ApiEventListener<String> listener) {
        AppLogger.log("im", "MessageConverter", "loadSpaceFile: no space for " + (file == null ? null : file.fileId));
    }

    /** A lucky time plan's words: who plans red packets, and when. */
    public static String convertTimePlan(String senderName, String timePlan) {
        return AppContextHolder3.getInstance().getContext().getString(R.string.msg_lucky_time_plan, senderName, timePlan == null ? "" : timePlan);
    }

    /** The pictures of a rich text message (the "image" items of its markdown), in order; none for other messages. */
    public static java.util.List<String> getImageUrls(Message message) {
        if (message == null || !(message.messageContent() instanceof com.alibaba.wukong.im.MessageContent.RichTextMessageContent)) {
            return null;
        }
        String payload = ((com.alibaba.wukong.im.MessageContent.RichTextMessageContent) message.messageContent()).getPayloadV2();
        return RichTextUtils.collectImageSources(RichTextUtils.findMarkdownText(FastJsonUtils.parseObject(payload)));
    }
}
