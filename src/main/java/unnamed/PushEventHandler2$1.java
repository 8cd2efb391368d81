/*
 * Handles member-status pushes for the bound conference: it merges the pushed user models into the
 * member list, then reorders the list by the pushed order.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicMemberStatusPushModel;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mcslive.push.IPushEventListener;

public final class PushEventHandler2$1 implements IPushEventListener<LinkMicMemberStatusPushModel> {
    final PushEventHandler2 handler;

    public PushEventHandler2$1(PushEventHandler2 handler) {
        this.handler = handler;
    }

    /**
     * member 列表信息变更
     *
     * @param memberStatus 会议连麦成员状态更新
     */
    @Override
    public void onPushEvent(LinkMicMemberStatusPushModel memberStatus) {
        PushEventHandler2 handler = this.handler;
        // Pushes for any other conference are logged and ignored.
        if (!TextUtils.equals(handler.info.confId, memberStatus.conferenceId)) {
            LiveEngine.traceLog("[mcs] handleMemberStateChange confId not equals, push confId= ", memberStatus.conferenceId, ", local confId=", handler.info.confId);
            return;
        }

        LiveEngine.traceLog("PushEventHandler-", "handleMemberStateChange ", memberStatus);

        // mergeUserList
        handler.info.members.handleUserModelList(memberStatus.userList);

        // Sorting comes after the merge, so newly added members are placed too; an empty order
        // leaves the list unchanged.
        handler.info.members.sortList(memberStatus.sortedUserList);
    }
}
