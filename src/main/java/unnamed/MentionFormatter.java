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
     * The text with each "@roleId" of the role mentions (not the start of a longer id) put as a mark
     * ("{m0}", "{m1}", ...) that a translation leaves as it is; indexMap gets each mark and the mention it stands for.
     */
    public static String format(String text, java.util.Map<Long, String> atCustomRoleIds, java.util.Map<String, String> indexMap) {
        if (text == null || atCustomRoleIds == null || atCustomRoleIds.isEmpty()) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text);
        for (Long roleId : atCustomRoleIds.keySet()) {
            if (roleId == null) {
                continue;
            }
            String key = "@" + roleId;
            int from = 0;
            int idx;
            while ((idx = sb.indexOf(key, from)) >= 0) {
                int after = idx + key.length();
                if (after < sb.length() && Character.isDigit(sb.charAt(after))) {
                    from = after;
                    continue;
                }
                String mark = "{m" + indexMap.size() + "}";
                indexMap.put(mark, key);
                sb.replace(idx, after, mark);
                from = idx + mark.length();
            }
        }
        return sb.toString();
    }

    /** The text with each mark of indexMap put back as the mention it stands for. */
    public static String format(String text, java.util.Map<String, String> indexMap) {
        return TextMarks.restore(text, indexMap);
    }

    /**
     * The text with each "@roleId" of the message's role mentions shown as "@" and the role's name;
     * where ranges is given, each mention's place in the new text is added to it.
     */
    public static String formatRoleMentions(String text, java.util.Map<Long, String> atCustomRoleIds, java.util.List<MentionRange> ranges) {
        return StringUtils2.replaceMentions(text, atCustomRoleIds, ranges, null);
    }
}
