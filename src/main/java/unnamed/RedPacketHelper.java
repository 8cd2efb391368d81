package unnamed;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;

/**
 * Red packets of a chat. Payment is not had here: a reward to the anchors is not paid, and the viewer is told so.
 */
public final class RedPacketHelper {
    private RedPacketHelper() {
    }

    public static void sendReward(Activity activity, Conversation conversation, long[] anchorIds, double amount, String message) {
        LogHelper.logLive("RedPacketHelper-sendReward: unpaid, cid = ", conversation == null ? null : conversation.conversationId());
        ToastUtils.showToast(LiveResources.AppString.dt_live_reward_unpaid);
    }
}
