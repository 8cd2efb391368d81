package unnamed;

/**
 * How a mention stands in the chat input: "@", the name, and the end mark after it.
 */
public final class MentionFormatter {
    private MentionFormatter() {
    }

    public static String format(String name) {
        return StringUtils2.concat(new Object[]{"@", name, "\u0007"});
    }
}
