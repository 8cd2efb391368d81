package com.alibaba.lightapp.runtime.dinamicx;

/**
 * Helpers of the runtime's DinamicX nodes.
 */
public final class DXUtils {

    private DXUtils() {
    }

    /** Gives the value of a tag's name, or null to keep the tag as it stands. */
    public interface TagValueReplaceCallback {
        String replace(String name);
    }

    /**
     * Replaces each tag (the name between prefix and suffix, "::name::") with the value the callback
     * gives for its name; a tag without a value, or an unclosed one, stays as written.
     */
    public static String replaceTags(String text, String prefix, String suffix, TagValueReplaceCallback callback) {
        if (text == null || prefix == null || suffix == null || prefix.isEmpty() || suffix.isEmpty() || callback == null) {
            return text;
        }
        StringBuilder result = new StringBuilder();
        int from = 0;
        while (from < text.length()) {
            int start = text.indexOf(prefix, from);
            if (start < 0) {
                break;
            }
            int end = text.indexOf(suffix, start + prefix.length());
            if (end < 0) {
                break;
            }
            String name = text.substring(start + prefix.length(), end);
            String value = name.isEmpty() ? null : callback.replace(name);
            result.append(text, from, start);
            if (value != null) {
                result.append(value);
                from = end + suffix.length();
            } else {
                // the tag stays; its closing mark may open the next tag
                result.append(prefix).append(name);
                from = end;
            }
        }
        result.append(text.substring(Math.min(from, text.length())));
        return result.toString();
    }
}
