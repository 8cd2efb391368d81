package com.alibaba.lightapp.runtime.dinamicx;

/**
 * Helpers of the runtime's DinamicX nodes.
 */
public final class DXUtils {

    private DXUtils() {
    }

    /**
     * The rich text's inline items as one text: a text item's text, a mention's " @nick ", a link's
     * text; other items (pictures, blocks) add nothing. Empty for null or an item list missing.
     */
    public static android.text.Spannable toSpannable(com.alibaba.fastjson.JSONObject richText) {
        android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder();
        com.alibaba.fastjson.JSONArray items = richText == null ? null : richText.getJSONArray("items");
        if (items == null) {
            return builder;
        }
        for (Object object : items) {
            if (!(object instanceof com.alibaba.fastjson.JSONObject)) {
                continue;
            }
            com.alibaba.fastjson.JSONObject item = (com.alibaba.fastjson.JSONObject) object;
            com.alibaba.fastjson.JSONObject data = item.getJSONObject("data");
            String type = item.getString("type");
            if (data == null || type == null) {
                continue;
            }
            if ("text".equals(type) || "link".equals(type)) {
                String text = data.getString("text");
                if (text != null) {
                    builder.append(text);
                }
            } else if ("at".equals(type)) {
                builder.append(" @").append(String.valueOf(data.getString("nick"))).append(" ");
            }
        }
        return builder;
    }

    /** The text with its emoji shown as their pictures, size pixels high. */
    public static android.text.SpannableString handleEmotions(CharSequence text, float size) {
        CharSequence formatted = com.alibaba.android.dingtalkim.base.IMInterface.getInstance().formatText(
                com.alibaba.doraemon.Doraemon.getContext(), text, (int) size, true);
        return new android.text.SpannableString(formatted == null ? "" : formatted);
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
