package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.Collections;

/** Calls a member who is not in the meeting (again): the meeting invites them. */
public final class CallMemberHelper {
    private CallMemberHelper() {
    }

    public static void callMember(Context context, IConfSession session, ConfMember member, String spm) {
        if (session == null || member == null) {
            return;
        }
        ConfMemberInviter.inviteMembers(session, Collections.singletonList(member), new DDCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                ConfLogger.info("CallMemberHelper", "call " + member.getUid() + " failed: " + errorInfo);
            }
        });
    }
}
