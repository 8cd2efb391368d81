package unnamed;

import com.alibaba.android.dingtalkim.base.msgsearch.ChatDetailViewType;
import com.alibaba.android.dingtalkim.chatlistdetail.viewmodel.ChatDetailModel;
import com.alibaba.wukong.im.MessageContent;

/**
 * Which kind of chat detail row shows an item: by its message's content (a file of the cloud space
 * and a name card, type 600, by their type); text for anything else.
 */
public final class ChatDetailViewTypeResolver {
    private static final int TYPE_NAME_CARD = 600;

    private ChatDetailViewTypeResolver() {
    }

    public static ChatDetailViewType resolve(Object item) {
        MessageContent content = item instanceof ChatDetailModel && ((ChatDetailModel) item).message != null
                ? ((ChatDetailModel) item).message.messageContent() : null;
        if (content instanceof MessageContent.RichTextMessageContent) {
            return ChatDetailViewType.RichTextCard;
        } else if (content instanceof MessageContent.MultiMessageContent) {
            return ChatDetailViewType.Multi;
        } else if (content instanceof MessageContent.ReplyMessageContent) {
            return ChatDetailViewType.Reply;
        } else if (content instanceof MessageContent.RobotMarkdownContent) {
            return ChatDetailViewType.RobotMarkdown;
        } else if (content instanceof MessageContent.LinkedContent) {
            return ChatDetailViewType.Link;
        } else if (content instanceof MessageContent.ForwardCombineContent) {
            return ChatDetailViewType.ForwardCombine;
        } else if (content instanceof MessageContent.CommonVideoContent || content instanceof MessageContent.VideoContent) {
            return ChatDetailViewType.VIDEO;
        } else if (content instanceof MessageContent.EncryptImageContent) {
            return ChatDetailViewType.EncryptImage;
        } else if (content instanceof MessageContent.ImageContent) {
            return ChatDetailViewType.Image;
        } else if (content != null && MessageUtils.isSpaceFileMessage(((ChatDetailModel) item).message)) {
            return ChatDetailViewType.SpaceFile;
        } else if (content != null && content.type() == TYPE_NAME_CARD) {
            return ChatDetailViewType.Namecard;
        }
        return ChatDetailViewType.Text;
    }
}
