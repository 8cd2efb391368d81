package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The JSON a message carries its objects in (a space file in a custom message's data).
 */
public final class MessageJsonUtils {
    private static final Gson GSON = new Gson();

    private MessageJsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** The object of the JSON; null for null or for text that is no such JSON. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
