/*
 * Builds a user's mute record for a room from a JSON string.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class BarrageMuteUser {
    public String roomId;
    public long   uid;
    public int    muteStatus;
    public long   operatedUid;

    /**
     * Returns null for null or empty input and for malformed JSON, which is logged. Missing keys
     * fall back to the opt defaults: an empty string for roomId and 0 for the numeric fields.
     */
    public static BarrageMuteUser parse(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        BarrageMuteUser muteUser;
        try {
            muteUser = new BarrageMuteUser();
            JSONObject jsonObject = new JSONObject(data);
            muteUser.roomId = jsonObject.optString("roomId");
            muteUser.uid = jsonObject.optLong("uid");
            muteUser.operatedUid = jsonObject.optLong("operatedUid");
            muteUser.muteStatus = jsonObject.optInt("muteStatus");
        } catch (JSONException e) {
            muteUser = null;
            LogHelper.logLive("BarrageMuteUser-parse json failed: ", data);
        }

        return muteUser;
    }
}
