/*
 * Offers a save-to-wiki item for messages that have no available DocStoreInfo, the opposite case
 * of OpenDocAfterTransMenu. Taps are handled by opening a doc selector page in a web view, passing
 * the file's space id, dentry id and conversation id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.utils.UrlUtil;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

@RegisterPlugin("im_chat_menu_tans_to_doc")
public class TransToDocMenu extends ChatMenuPlugin {
    @Override
    public final MenuItem2 resolveVisibility(ChatMenuParams params, Activity activity, Conversation conversation, Message message) {
        // This overload also takes ChatMenuParams, which these checks do not read. Conversation
        // validity is tested with message.conversation(), not with the conversation argument.
        if (message != null && message.conversation() != null
                && MessageUtils.checkMessage(message, true)
                && MessageUtils.checkConversation(message.conversation(), message)) {
            DocStoreInfo docStoreInfo = DocStoreInfo.fromMessage(message);
            if (docStoreInfo == null || !docStoreInfo.isAvailable()) {
                // The show event is logged only when the item is actually returned.
                ImUtUtils.uploadClickPropsWithSpm(conversation, "MoreTransDocShow", "MoreTransDocShow", null);
                return MessageMenus.MenuItems.saveToWiki;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public final ChatMenuHandler createHandler(MenuItem2 menuItem) {
        // Matching on saveToWiki's own type keeps the handler tied to the item that
        // resolveVisibility returns.
        return menuItem.type == MessageMenus.MenuItems.saveToWiki.type ? new ChatMenuHandler() {
            @Override
            public void handle(Context context, Conversation conversation, Message message, long selectedId, ChatMenuParams params, MenuItem2 title) {
                if (message != null && conversation != null) {
                    ImUtUtils.uploadClickPropsWithSpm(conversation, "MoreTransDocClick", "MoreTransDocClick", null);
                    MessageReadMarker.markRead(message);
                    // A missing or non-SpaceDo value logs an error and stops before any page is
                    // opened.
                    Object temp = MessageExtras.parseSpaceDo(message);
                    if (!(temp instanceof SpaceDo)) {
                        AppLogger.error("im", "", "[SaveToAlidocMenuPlugin]handle failed, spaceDo null");
                        return;
                    }
                    SpaceDo spaceDo = (SpaceDo) temp;
                    String spaceId = spaceDo.spaceId;
                    String fileId = spaceDo.fileId;
                    // Three nested addParam calls append spaceId, dentryId (the SpaceDo fileId)
                    // and cid, in that order. The space-save gray switch chooses the save-to-space
                    // selector page over the transExcelToSheet page.
                    WebViewInterface.getInstance().openUrl(context, ImGrayUtil.isSpaceMsgSaveOptimizeEnabled() ? UrlUtil.addParam(UrlUtil.addParam(UrlUtil.addParam("https://alidocs.dingtalk.com/i/dentrySelector/saveToSpace?messageType=file&bizFrom=im", "spaceId", spaceId), "dentryId", fileId), "cid", conversation.conversationId()) : UrlUtil.addParam(UrlUtil.addParam(UrlUtil.addParam("https://alidocs.dingtalk.com/i/dentrySelector/transExcelToSheet", "spaceId", spaceId), "dentryId", fileId), "cid", conversation.conversationId()), null);
                } else {
                    AppLogger.error("im", "", "[SaveToAlidocMenuPlugin]handle failed, message or conversation null");
                }
            }
        } : null;
    }
}
