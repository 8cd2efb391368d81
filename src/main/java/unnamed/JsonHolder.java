package unnamed;

import org.json.JSONObject;

/** A JSON config handed on as it came; json is null when there is none. */
public final class JsonHolder {
    public final JSONObject json;

    public JsonHolder(JSONObject json) {
        this.json = json;
    }
}
