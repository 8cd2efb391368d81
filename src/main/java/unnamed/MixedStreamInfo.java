package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The server's mixed stream of a conference (type "mixed"): its layout view, if named. */
public final class MixedStreamInfo extends ConferenceStream {

    public final String view;

    MixedStreamInfo(JSONObject json) throws JSONException {
        super(json);
        JSONObject info = json.optJSONObject("info");
        this.view = info == null ? "" : info.optString("label");
    }
}
