package unnamed;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.UserAgent;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads what a conference command carries (its JSON content). */
public final class CommandParser {
    private CommandParser() {
    }

    /** The user agent a command names, or null when its content holds none. */
    public static UserAgent parseUserAgent(ConfCommand command) {
        if (command == null || command.content == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(command.content);
            UserAgent agent = new UserAgent(json.optString("userId", null));
            agent.userNick = json.optString("userNick", null);
            agent.avatarMediaId = json.optString("avatarMediaId", null);
            agent.deviceId = json.optString("deviceId", null);
            agent.participantId = json.optString("participantId", null);
            return agent.userId == null && agent.participantId == null ? null : agent;
        } catch (JSONException e) {
            return null;
        }
    }
}
