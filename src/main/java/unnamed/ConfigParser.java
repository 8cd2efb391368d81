package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Reads the phone conference's common config: a JSON object of keys and their values. */
public final class ConfigParser {
    private ConfigParser() {
    }

    /** Each key with its value as text; empty when the text is not a JSON object. */
    public static Map<String, String> getTeleCommonKeyValueMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            AppLogger.log("tele_conf", "ConfigParser", "bad common config: " + e.getMessage());
        }
        return map;
    }
}
