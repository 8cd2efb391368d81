package unnamed;

/**
 * Encodes the settings that are kept as strings.
 */
public final class StringEncodingUtils {

    private StringEncodingUtils() {
    }

    /**
     * The message types that notify until the person changes them: every type but VIP messages
     * that do not mention them, as "1"/"0" flags of a JSON object.
     */
    public static String getDefaultSwitchValue() {
        return "{\"normal\":\"1\",\"atMe\":\"1\",\"ding\":\"1\",\"vip\":\"1\",\"vipWithMe\":\"0\",\"singleChat\":\"1\"}";
    }

    /** The text encoded for a url's query. */
    public static String encode(String text) {
        try {
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }
}
