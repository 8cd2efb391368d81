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

    /**
     * The text with each "@roleId" of the message's role mentions shown as "@" and the role's name;
     * where ranges is given, each mention's place in the new text is added to it.
     */
    public static String formatRoleMentions(String text, java.util.Map<Long, String> atCustomRoleIds, java.util.List<MentionRange> ranges) {
        return StringUtils2.replaceMentions(text, atCustomRoleIds, ranges, null);
    }
}
