package unnamed;

/**
 * The JSON a message carries its objects in (a space file in a custom message's data), by GsonUtils.
 */
public final class MessageJsonUtils {

    private MessageJsonUtils() {
    }

    public static String toJson(Object object) {
        return GsonUtils.toJson(object);
    }
}
