/*
 * Shows the open-drive-folder item for a space file message in a valid conversation, when the
 * open-folder gray switch is on and the SpaceStoreInfo is available. Item type 46 maps to a new
 * OpenSpaceHandler.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * <PRE>
 * <p>
 * 菜单项-打开所在文件夹
 * </PRE>
 *
 */
@RegisterPlugin("im_chat_menu_open_space")
public class OpenSpaceMenu extends ChatMenuPlugin {

    @Override
    public final MenuItem2 resolveVisibility(Activity activity, Conversation conversation, Message message) {
        SpaceStoreInfo spaceStoreInfo = SpaceStoreInfo.fromMessage(message);
        // These conditions are the inverse of SaveSpaceMenu's inner test, so a space file message
        // in a valid conversation gets exactly one of open-folder or save-to-drive.
        if (MessageUtils.isSpaceFileMessage(message)
                && MessageUtils.checkConversation(conversation, message)
                && ImGrayUtil.isMessageMenuOpenSpaceFolderEnabled()
                && spaceStoreInfo != null
                && spaceStoreInfo.isAvailable()) {
            return MessageMenus.MenuItems.openDriveFolder;
        }
        return null;
    }

    @Override
    public final ChatMenuHandler createHandler(MenuItem2 menuItem) {
        return menuItem.type == 46 ? new OpenSpaceHandler() : null;
    }
}
