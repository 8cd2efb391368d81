package unnamed;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * Helpers of the picture viewer: which grids and browsers are used, and what a picture message is.
 */
public class PicViewUtils {

    /** Whether the V2 grids and browser are used: the module switch, off by default. */
    public static boolean isV2Enabled() {
        return MainModuleInterface.getInstance().getBoolean("im", "pic_view_v2_enable", false);
    }

    public static boolean isMessage(Message message) {
        return message != null;
    }

    /** A context whose viewer is gone (or never given) is not acted on. */
    public static boolean isInvalidContext(PicViewContext context) {
        return context == null || context.host == null || !ActivityUtils2.isActivityAlive(context.host.getActivity());
    }

    /** A space file without its space or file id cannot be acted on. */
    public static boolean isInvalidSpace(com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo space) {
        return space == null || android.text.TextUtils.isEmpty(space.spaceId) || android.text.TextUtils.isEmpty(space.fileId);
    }

    /** Whether the picture stands in a rich text message (content type 3100). */
    public static boolean isRichMessage(Message message) {
        MessageContent content = message == null ? null : message.messageContent();
        return content != null && 3100 == content.type();
    }

    /** The menus' check of group messages: no key names its switch in any file, so it is off. */
    public static boolean isGroupMessageCheckEnabled() {
        return false;
    }

    /** Whether the message stands in a group chat (conversation type 2). */
    public static boolean isGroupMessage(Message message) {
        return message != null && message.conversation() != null && message.conversation().type() == 2;
    }

    /** A group message may still be acted on from a viewer that is open. */
    public static boolean checkContext(PicViewContext context) {
        return !isInvalidContext(context);
    }

    /** The menus' new look: no key names its switch in any file, so it is off. */
    public static boolean isNewUi() {
        return false;
    }

    /** Forwarding a rich text's picture with its media: no key names its switch in any file, so it is off. */
    public static boolean isRichTextEnabled() {
        return false;
    }

    /** A picture is a message's when it names the chat it stands in. */
    public static boolean isMessage(com.alibaba.laiwang.photokit.browser.PhotoObject picture) {
        return picture != null && picture.extension != null && !android.text.TextUtils.isEmpty(picture.extension.get("conversation_id"));
    }

    /** Whether the viewer's current item is a message. */
    public static boolean isMessage(Object item) {
        return item instanceof Message;
    }

    /** The space file a message carries; null when it carries none. */
    public static com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo toSpaceDo(Message message) {
        return MessageUtils.getSpaceDo(message);
    }

    /** The single chat of the two people. */
    public static String buildConversationId(long uid1, long uid2) {
        return com.alibaba.android.dingtalkim.imtools.ConversationUtils.buildSingleConversationId(uid1, uid2);
    }

    /** The media id of a picture's url (the url itself when the media service does not serve it). */
    public static String getMediaIdFromUrl(String url) {
        return com.selrovel.protocol.media.MediaIdManager.transferToMediaIdFromUrl(url);
    }

    /** Pictures sent as files: no key names its switch in any file, so it is off. */
    public static boolean isFileImageEnabled() {
        return false;
    }

    /** A picture sent as a file: a file message (types 4, 500, 501, 502) whose file has a picture's extension. */
    public static boolean isFileImageMessage(Message message) {
        MessageContent content = message == null ? null : message.messageContent();
        if (content == null || (content.type() != 4 && content.type() != 500 && content.type() != 501 && content.type() != 502)) {
            return false;
        }
        String url = content instanceof MessageContent.MediaContent ? ((MessageContent.MediaContent) content).url()
                : content instanceof MessageContent.TextContent ? ((MessageContent.TextContent) content).text() : null;
        String lower = url == null ? "" : url.toLowerCase(java.util.Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif")
                || lower.endsWith(".bmp") || lower.endsWith(".webp");
    }
}
