package unnamed;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.GroupNickService;
import com.alibaba.wukong.im.IMEngine;

/**
 * Asks the messaging server for the signed-in person's nickname in a group (the conversation id); the listener
 * gets the nickname, or null where none is set.
 */
public class GroupNickRequest {

    public static void fetch(String conversationId, final ApiEventListener listener) {
        IMEngine.getIMService(GroupNickService.class).getGroupNick(conversationId,
                UserEngineInterface.getInstance().getCurrentUid(), new Callback<GroupNickObject>() {
                    @Override
                    public void onSuccess(GroupNickObject groupNick) {
                        listener.onDataReceived(groupNick == null ? null : groupNick.getGroupNick());
                    }

                    @Override
                    public void onException(String code, String reason) {
                        listener.onException(code, reason);
                    }

                    @Override
                    public void onProgress(GroupNickObject data, int progress) {
                    }
                });
    }
}
