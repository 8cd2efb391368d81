package unnamed;

/**
 * String helpers of the media client: joining log parts.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static String concat(String... parts) {
        return StringUtils2.concat((Object[]) parts);
    }
}
