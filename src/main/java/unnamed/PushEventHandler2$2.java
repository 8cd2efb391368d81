/*
 * Forwards member-command pushes for the bound conference to the session, with the commander's
 * uid, the command type and the content.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicConfMemberCommandPushModel;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mcslive.push.IPushEventListener;

public final class PushEventHandler2$2 implements IPushEventListener<LinkMicConfMemberCommandPushModel> {
    final PushEventHandler2 handler;

    public PushEventHandler2$2(PushEventHandler2 handler) {
        this.handler = handler;
    }

    @Override
    public void onPushEvent(LinkMicConfMemberCommandPushModel memberCommand) {
        PushEventHandler2 handler = this.handler;
        if (!TextUtils.equals(handler.info.confId, memberCommand.conferenceId)) {
            LiveEngine.traceLog("[mcs] handleMemberCommand confId not equals, push confId= ", memberCommand.conferenceId, ", local confId=", handler.info.confId);
            return;
        }

        LiveEngine.traceLog("PushEventHandler-", "handleMemberCommand ", memberCommand);

        // Commands without a commander are dropped without a log entry.
        if (memberCommand.commanderUser != null) {
            handler.session.onMemberCommand(memberCommand.commanderUser.userId, memberCommand.commandType, memberCommand.commandContent);
        }
    }
}
