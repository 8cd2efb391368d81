package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ControlService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the host does to another member from the member sheet; each is a command to the member sent
 * through the session's control service (content: the member's userId and the asked state).
 */
public final class ConfMemberActions {
    private ConfMemberActions() {
    }

    /** Mutes the member whose mic is open; asks the muted one to open it. */
    public static void toggleMemberMic(IConfSession session, ConfMember member) {
        send(session, ConfCommand.CommandType.Mic, member, "open", !member.isMicOpen());
    }

    public static void setMemberSticky(IConfSession session, ConfMember member, boolean sticky) {
        send(session, ConfCommand.CommandType.Sticky, member, "sticky", sticky);
    }

    public static void removeMember(Context context, IConfSession session, ConfMember member) {
        send(session, ConfCommand.CommandType.Kick, member, null, false);
    }

    static void send(IConfSession session, ConfCommand.CommandType type, ConfMember member, String key, boolean value) {
        ControlService api = session == null ? null : session.getAPI(ControlService.class);
        if (api == null || member == null) {
            return;
        }
        JSONObject content = new JSONObject();
        try {
            content.put("userId", member.getUid());
            if (key != null) {
                content.put(key, value);
            }
        } catch (JSONException ignored) {
        }
        api.sendCommand(new ConfCommand(type, content.toString()), null);
    }
}
