package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * "Save to space" of a file message: hands the message's space file to the space module to save.
 */
public class SaveSpaceHandler implements ChatMenuHandler {
    @Override
    public void handle(Context context, Conversation conversation, Message message, long selectedId, ChatMenuParams params, MenuItem2 menuItem) {
        Object spaceDo = MessageExtras.parseSpaceDo(message);
        if (!(context instanceof Activity) || !(spaceDo instanceof SpaceDo)) {
            AppLogger.error("im", "SaveSpaceHandler", "handle failed, no space file or no screen");
            return;
        }
        MessageReadMarker.markRead(message);
        SaveFileParams saveParams = new SaveFileParams();
        saveParams.spaceId = NumberUtils.parseLong(((SpaceDo) spaceDo).spaceId, 0L);
        SpaceInterface.getInstance().saveFile((Activity) context, saveParams);
    }
}
