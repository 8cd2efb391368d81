package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A conference's or member's ext info: a flat JSON object of string values, read into a map and
 * written back.
 */
public final class ExtInfoParser {
    private ExtInfoParser() {
    }

    /** The pairs of extInfo; an empty map for null or malformed input. */
    public static Map<String, String> parse(String extInfo) {
        Map<String, String> map = new HashMap<>();
        if (extInfo == null || extInfo.isEmpty()) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(extInfo);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.opt(key);
                map.put(key, value == null || value == JSONObject.NULL ? null : String.valueOf(value));
            }
        } catch (JSONException e) {
            // malformed ext info reads as empty
        }
        return map;
    }

    public static Map<String, String> toMap(String extInfo) {
        return parse(extInfo);
    }

    /** The value under key in extInfo, or null. */
    public static String getValue(String extInfo, String key) {
        return parse(extInfo).get(key);
    }

    public static String getExtInfo(String extInfo, String key) {
        return getValue(extInfo, key);
    }

    public static String toJson(Map<String, ?> map) {
        return map == null ? "{}" : new JSONObject(map).toString();
    }

    public static String serialize(Map<String, String> map) {
        return toJson(map);
    }

    public static String toExtInfo(Map<String, String> map) {
        return toJson(map);
    }

    /** An ext info holding the one pair. */
    public static String build(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return toJson(map);
    }
}
