package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * A message told in a few words, where its content can't be shown (a quote of it, say): a text's words, a
 * markdown's or a link's title, else the kind of message in brackets.
 */
public final class MessageTitles {
    private MessageTitles() {
    }

    public static String getTitle(Message message) {
        MessageContent content = message == null ? null : message.messageContent();
        if (content instanceof MessageContent.TextContent && !(content instanceof MessageContent.ImageContent)) {
            return ((MessageContent.TextContent) content).text();
        }
        if (content instanceof MessageContent.RobotMarkdownContent) {
            return ((MessageContent.RobotMarkdownContent) content).title();
        }
        if (content instanceof MessageContent.LinkedContent) {
            return ((MessageContent.LinkedContent) content).title();
        }
        if (content instanceof MessageContent.ReplyMessageContent) {
            return ((MessageContent.ReplyMessageContent) content).getReplyText();
        }
        int res = content instanceof MessageContent.ImageContent ? R.string.dt_im_msg_title_image
                : content instanceof MessageContent.CommonVideoContent ? R.string.dt_im_msg_title_video
                : content instanceof MessageContent.AudioContent ? R.string.dt_im_msg_title_voice
                : R.string.dt_im_msg_title_other;
        return AppContextHolder3.getInstance().getContext().getString(res);
    }
}
