package unnamed;

/**
 * String helpers.
 */
public class StringUtils2 {
    /** The object as JSON; null for a null object. */
    public static String toJson(com.google.gson.Gson gson, Object object) {
        return object == null ? null : gson.toJson(object);
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    /** The text with each mention shown by its name (as StringHelper.formatWithAtIds). */
    public static String replaceAtMentions(String text, java.util.Map<Long, String> atOpenIds) {
        return StringHelper.formatWithAtIds(text, atOpenIds);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static String concatObjects(Object... parts) {
        return concat(parts);
    }

    public static String concatStrings(String... parts) {
        return concat((Object[]) parts);
    }

    /** The first web link in the text, or null. */
    public static LinkSpec parseLinkSpec(String text) {
        if (text == null) {
            return null;
        }
        java.util.regex.Matcher m = android.util.Patterns.WEB_URL.matcher(text);
        if (!m.find()) {
            return null;
        }
        LinkSpec spec = new LinkSpec();
        spec.url = m.group();
        spec.start = m.start();
        spec.end = m.end();
        return spec;
    }

    /** A string array whose items read "key|value", as a map; empty for an item without "|". */
    public static java.util.Map<String, String> getStringMap(int arrayId) {
        java.util.Map<String, String> map = new java.util.HashMap<>();
        for (String item : BaseContextHolder.getInstance().getResources().getStringArray(arrayId)) {
            int sep = item.indexOf('|');
            if (sep > 0) {
                map.put(item.substring(0, sep), item.substring(sep + 1));
            }
        }
        return map;
    }

    /** Whether the pattern (a regular expression) is found in the text. */
    public static boolean matches(String text, String regex) {
        return text != null && regex != null && java.util.regex.Pattern.compile(regex).matcher(text).find();
    }

    /** The text, or "" for null. */
    public static String nonNull(String text) {
        return text == null ? "" : text;
    }

    /** The stack trace of the throwable as text. */
    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }

    /** The number without a trailing ".0", then the suffix: 1.5 and "X" give "1.5X", 2.0 gives "2X". */
    public static String formatFloat(float value, String suffix) {
        return (value == (long) value ? String.valueOf((long) value) : String.valueOf(value)) + suffix;
    }

    /** A message's text as it is decoded from: the text itself, "" for none. */
    public static String extractText(String text, java.util.Map<Long, String> atOpenIds) {
        return text == null ? "" : text;
    }

    /**
     * The text with each "@openId" of the message's mentions shown as "@" and the person's name;
     * when computeRanges is set, each mention's place in the new text is added to ranges.
     */
    public static String markAtMentions(String text, java.util.Map<Long, String> atOpenIds, java.util.List<AtMentionRange> ranges, boolean computeRanges) {
        return replaceMentions(text, atOpenIds, null, computeRanges ? ranges : null);
    }

    static String replaceMentions(String text, java.util.Map<Long, String> ids, java.util.List<MentionRange> roleRanges, java.util.List<AtMentionRange> atRanges) {
        if (text == null || ids == null || ids.isEmpty()) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text);
        for (java.util.Map.Entry<Long, String> at : ids.entrySet()) {
            if (at.getKey() == null || at.getValue() == null) {
                continue;
            }
            String key = "@" + at.getKey();
            String shown = "@" + at.getValue();
            int from = 0;
            int idx;
            while ((idx = sb.indexOf(key, from)) >= 0) {
                int after = idx + key.length();
                // "@12" is not the start of "@123"
                if (after < sb.length() && Character.isDigit(sb.charAt(after))) {
                    from = after;
                    continue;
                }
                sb.replace(idx, after, shown);
                from = idx + shown.length();
            }
        }
        String result = sb.toString();
        for (String name : ids.values()) {
            if (name == null) {
                continue;
            }
            String shown = "@" + name;
            int idx = 0;
            while ((idx = result.indexOf(shown, idx)) >= 0) {
                if (roleRanges != null) {
                    roleRanges.add(new MentionRange(idx, idx + shown.length()));
                }
                if (atRanges != null) {
                    atRanges.add(new AtMentionRange(idx, idx + shown.length()));
                }
                idx += shown.length();
            }
        }
        return result;
    }
    /** The letter a name's pinyin is listed under: its first letter in upper case, or '#' for none or another sign. */
    public static char getFirstChar(String pinyin) {
        if (pinyin == null || pinyin.isEmpty()) {
            return '#';
        }
        char first = Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? first : '#';
    }
}
