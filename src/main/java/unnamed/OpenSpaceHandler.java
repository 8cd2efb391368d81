package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * "Open folder" of a file message: opens the space folder the message's file was saved in
 * (its SpaceStoreInfo), through the space module.
 */
public class OpenSpaceHandler implements ChatMenuHandler {
    @Override
    public void handle(Context context, Conversation conversation, Message message, long selectedId, ChatMenuParams params, MenuItem2 menuItem) {
        SpaceStoreInfo storeInfo = SpaceStoreInfo.fromMessage(message);
        if (!(context instanceof Activity) || storeInfo == null || !storeInfo.isAvailable()) {
            AppLogger.error("im", "OpenSpaceHandler", "handle failed, no saved folder or no screen");
            return;
        }
        SpaceInterface.getInstance().openSpaceHome((Activity) context, NumberUtils.parseLong(storeInfo.spaceId, 0L),
                storeInfo.folderId, null, new ApiEventListener<Object>() {
                    @Override
                    public void onDataReceived(Object data) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                        AppLogger.error("im", "OpenSpaceHandler", "open folder failed: " + code + ", " + reason);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                });
    }
}
