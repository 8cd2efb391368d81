/*
 * Turns an applicant push into ApplyMember objects and replaces the stored applicant list with
 * them; conference ids are not compared here.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicApplyMemberPushModel;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mcslive.push.IPushEventListener;

import java.util.ArrayList;
import java.util.List;

public final class PushEventHandler2$3 implements IPushEventListener<LinkMicApplyMemberPushModel> {
    final PushEventHandler2 handler;

    public PushEventHandler2$3(PushEventHandler2 handler) {
        this.handler = handler;
    }

    @Override
    public void onPushEvent(LinkMicApplyMemberPushModel memberApply) {
        PushEventHandler2 handler = this.handler;
        LiveEngine.traceLog("PushEventHandler-", "handleMemberApply ", memberApply);
        List<LinkMicConfUserModel> applyMemberList = memberApply.userList;
        // A null or empty list still refreshes, with an empty list, so stale applicants are
        // cleared.
        if (CollectionUtils2.isEmpty(applyMemberList)) {
            handler.info.refreshApplyMembers(new ArrayList<ApplyMember>());
            return;
        }

        List<ApplyMember> appMembers = new ArrayList<ApplyMember>();
        for (LinkMicConfUserModel applyMember : applyMemberList) {
            // A missing or unparseable supportMcs counts as not supported.
            boolean isSupportMcs = NumberUtils.toBoolean(applyMember.supportMcs, false);
            appMembers.add(new ApplyMember(applyMember.userId, isSupportMcs, applyMember.unsupportNotice));
        }

        handler.info.refreshApplyMembers(appMembers);
    }
}
