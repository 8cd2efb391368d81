package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.dingtalk.cspacebase.constants.EnumCSpaceSourceOperate;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * "Print" of a file message: opens the message's space file, whose page prints it.
 */
public class PrintHandler implements ChatMenuHandler {
    @Override
    public void handle(Context context, Conversation conversation, Message message, long selectedId, ChatMenuParams params, MenuItem2 menuItem) {
        Object spaceDo = MessageExtras.parseSpaceDo(message);
        if (!(context instanceof Activity) || !(spaceDo instanceof SpaceDo)) {
            AppLogger.error("im", "PrintHandler", "handle failed, no space file or no screen");
            return;
        }
        MessageReadMarker.markRead(message);
        SpaceOpenRequest request = new SpaceOpenRequest();
        request.spaceId = ((SpaceDo) spaceDo).spaceId;
        request.fileId = ((SpaceDo) spaceDo).fileId;
        request.source = SourceResolver.resolveParam(conversation, EnumCSpaceSourceOperate.PREVIEW);
        SpaceInterface.getInstance().openFileByRequest((Activity) context, request, null);
    }
}
