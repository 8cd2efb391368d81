package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ControlService;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.ArrayList;
import java.util.List;

/** Invites members of a conference (again) through its control service. */
public final class ConfMemberInviter {
    private ConfMemberInviter() {
    }

    public static void inviteMembers(IConfSession session, List<ConfMember> members, DDCallback callback) {
        ControlService service = session == null ? null : session.getAPI(ControlService.class);
        if (service == null) {
            callback.onFail(ErrorInfo.of("no control service"));
            return;
        }
        InviteRequest request = new InviteRequest();
        request.uids = new ArrayList<>();
        for (ConfMember member : members) {
            request.uids.add(member.getUid());
        }
        service.invite(request, callback);
    }
}
