package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The per-device workarounds the server sends, as a JSON object of names and values.
 */
public class DeviceCompatSettings {
    public final Map<String, String> values = new HashMap<>();

    /** The settings of a JSON text; none for an empty or bad one. */
    public static DeviceCompatSettings parse(String json) {
        DeviceCompatSettings settings = new DeviceCompatSettings();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                settings.values.put(key, object.optString(key));
            }
        } catch (Exception e) {
            AppLogger.log("tele_conf", "DeviceCompatSettings", "bad settings " + json);
        }
        return settings;
    }
}
