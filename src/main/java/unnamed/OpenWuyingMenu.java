/*
 * Offers an open-by-Wuying item for messages that MessageUtils.isOpenByWuyingMessage accepts. For
 * type 49 it builds a handler that logs the click, marks the message read and extracts the
 * SpaceDo. It then asks SpaceInterface to open the file through openByWuying, with a preview
 * source.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.dingtalk.cspacebase.constants.EnumCSpaceSourceOperate;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

@RegisterPlugin("im_chat_menu_open_wuying")
public class OpenWuyingMenu extends ChatMenuPlugin {
    @Override
    public final MenuItem2 resolveVisibility(Activity activity, Conversation conversation, Message message) {
        if (MessageUtils.isOpenByWuyingMessage(message)) {
            return MessageMenus.MenuItems.openByWuying;
        } else {
            return null;
        }
    }

    @Override
    public final ChatMenuHandler createHandler(MenuItem2 menuItem) {
        return menuItem.type == 49 ? new ChatMenuHandler() {
            @Override
            public void handle(Context context, Conversation conversation, Message message, long selectedId, ChatMenuParams params, MenuItem2 menuItem) {
                if (message != null) {

                    // The handler quits only when the message is both not SENT and unread. A sent
                    // message passes, and so does a read one in any state; an unread message not
                    // in SENT state is refused.
                    if (message.status() != Message.MessageStatus.SENT && !message.iHaveRead()) {
                        AppLogger.error("im", "MenuOpenByWuYingHandler", "[MenuOpenByWuYingHandler]handle failed, not sent or not readed");
                        return;
                    }
                    ImUtUtils.uploadClickPropsWithSpm(conversation, "OpenByWuYing", "OpenByWuYing", null);
                    // Marking read comes after the status check, so a refused message stays
                    // unread.
                    MessageReadMarker.markRead(message);

                    Object temp = MessageExtras.parseSpaceDo(message);
                    // A null or non-SpaceDo result from parseSpaceDo ends the handler after
                    // logging; the cast below relies on this check.
                    if (!(temp instanceof SpaceDo)) {
                        AppLogger.error("im", "MenuOpenByWuYingHandler", "[MenuOpenByWuYingHandler]handle failed, spaceDo null");
                        return;
                    }
                    SpaceDo spaceDo = (SpaceDo) temp;

                    String spaceId = spaceDo.spaceId;
                    String fileId = spaceDo.fileId;

                    SpaceOpenRequest request = new SpaceOpenRequest();
                    request.spaceId = spaceId;
                    request.fileId = fileId;

                    // The source tags the request as a preview operation, resolved against this
                    // conversation.
                    request.source = SourceResolver.resolveParam(conversation, EnumCSpaceSourceOperate.PREVIEW);
                    // The progress and data callbacks are empty; only a failure reaches the user,
                    // via showError with the returned code and message.
                    SpaceInterface.getInstance().openByWuying(context, request, new ApiEventListener<Void>() {
                        @Override
                        public void onProgress(Void data, int progress) {
                        }

                        @Override
                        public void onDataReceived(Void dataItem) {
                        }

                        @Override
                        public void onException(String errorCode, String errorMsg) {
                            ActivityUtils2.showError(errorCode, errorMsg);
                        }
                    });
                }
            }
        } : null;
    }
}
