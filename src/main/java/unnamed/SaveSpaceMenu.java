/*
 * Shows the save-to-drive item for a space file message in a valid conversation whenever the
 * open-folder item cannot be shown. For item type 7, createHandler returns a SaveSpaceHandler.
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
 * “保存到云空间”或“保存到云文件”
 * </p>
 */
@RegisterPlugin("im_chat_menu_save_space")
public class SaveSpaceMenu extends ChatMenuPlugin {

    @Override
    public final MenuItem2 resolveVisibility(Activity activity, Conversation conversation, Message message) {
        SpaceStoreInfo spaceStoreInfo = SpaceStoreInfo.fromMessage(message);

        if (MessageUtils.isSpaceFileMessage(message) && MessageUtils.checkConversation(conversation, message)) {
            // The item shows if the gray switch is off, the SpaceStoreInfo is null, or it is
            // unavailable. For example, switch on with available info gives null here, because
            // OpenSpaceMenu takes that case.
            if (!ImGrayUtil.isMessageMenuOpenSpaceFolderEnabled() || spaceStoreInfo == null || !spaceStoreInfo.isAvailable()) {
                return MessageMenus.MenuItems.saveToDrive;
            }
        }
        return null;
    }

    @Override
    public final ChatMenuHandler createHandler(MenuItem2 menuItem) {
        if (menuItem.type == 7) {
            return new SaveSpaceHandler();
        } else {
            return null;
        }
    }
}
