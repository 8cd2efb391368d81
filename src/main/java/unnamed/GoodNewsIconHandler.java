/*
 * Supplies an interactive icon for a chat message from good-news data, and turns a tap on that
 * icon into a text message. getIcon checks the message and its conversation, looks up the
 * good-news entry, picks one emoji from its list by message id, and returns an IconInfo carrying
 * that emoji's media id and a click listener; any failed check returns null instead. On a tap, the
 * listener scrolls the chat to the bottom, sends the bracketed emoji text and reports a click
 * event. onMsgAdd and onExitConv do nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.chat.goodnews.GoodNews;
import com.alibaba.android.dingtalkim.imtools.picinteractive.PicInteractiveIconManager;
import com.alibaba.android.dingtalkim.plugin.host.IChatMsgHost;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageBuilderParam;
import com.selrovel.protocol.util.StringUtils;

import java.util.Collection;
import java.util.List;

/**
 * @desc ：微喜大事件处理类
 */
public final class GoodNewsIconHandler implements PicInteractiveIconManager.InteractiveIconHandler {
    /**
     * 获取互动图标
     *
     * @param message 要互动的消息
     * @param host       和互动ICON交互
     * @return 图标数据
     */
    @Override
    public final PicInteractiveIconManager.IconInfo getIcon(final Message message, final IChatMsgHost host) {
        PicInteractiveIconManager.IconInfo icon = null;
        // Messages with a negative id or without a conversation id get no icon; the id is used as
        // a modulo index below, so it must not be negative.
        if (message == null || message.messageId() < 0 || message.conversation() == null || TextUtils.isEmpty(message.conversation().conversationId())) {
            return icon;
        }

        final GoodNews goodNewsInfo = GoodNewsHolder.InstanceHolder.INSTANCE.getGoodNews(message, false);
        if (goodNewsInfo == null || CollectionUtils2.isEmpty((Collection<?>) goodNewsInfo.emojiList)) {
            return icon;
        }
        // emojiList的size大于0，避免取模为0

        final GoodNews.GoodNewsEmoji emoji = goodNewsInfo.emojiList.get((int) (message.messageId() % goodNewsInfo.emojiList.size()));
        // The emoji is picked by message id modulo list size, so each message always gets the same
        // one: id 7 with three emojis picks index 1.
        if (emoji == null || TextUtils.isEmpty(emoji.emojiText) || TextUtils.isEmpty(emoji.mediaId)) {
            return icon;
        }

        icon = new PicInteractiveIconManager.IconInfo();
        icon.mediaId = emoji.mediaId;
        icon.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a ChatMsgActivity host can send; for any other host the tap does nothing.
                if (host.getActivity() instanceof ChatMsgActivity) {
                    ChatMsgActivity chatMsgActivity = (ChatMsgActivity) host.getActivity();
                    chatMsgActivity.scrollListToBottom();
                    // 这边发送的文本消息，给文本加上[]
                    String appendString = StringUtils.getAppendString("[", emoji.emojiText, "]");
                    // The bracketed text is passed as all three arguments of the same append call.
                    appendString = StringUtils.getAppendString(appendString, appendString, appendString);
                    MessageBuilderParam param = new MessageBuilderParam();
                    param.text = appendString;
                    param.atOpenIds = null;
                    chatMsgActivity.getChatMessageSender().sendTextMessage(param, null, true);
                    // message is the argument captured from getIcon, so the event is tied to the
                    // conversation of the message that produced the icon.
                    ImUtUtils.uploadClickEvent(message.conversation(), "im_chat_quick_emotion_click");
                }
            }
        };

        return icon;

    }

    @Override
    public final void onMsgAdd(final String cid, final List<Message> messages) {
    }

    @Override
    public final void onExitConv(final String cid) {
    }
}
