package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

/** Hands the meeting's host role to another member (a Host command naming them). */
public final class HostTransferHelper {
    private HostTransferHelper() {
    }

    public static void transferHost(Context context, IConfSession session, ConfMember member) {
        ConfMemberActions.send(session, ConfCommand.CommandType.Host, member, null, false);
    }
}
