package unnamed;

import android.text.TextUtils;

/** String joins and checks of the conference SDK. */
public final class StringHelper {
    private StringHelper() {
    }

    /** The parts one after another; a null part adds nothing. */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (part != null) {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    /** The text with each mention "@openId" shown by its name, "@name". */
    public static String formatWithAtIds(String text, java.util.Map<Long, String> atOpenIds) {
        if (text == null || atOpenIds == null) {
            return text;
        }
        for (java.util.Map.Entry<Long, String> at : atOpenIds.entrySet()) {
            if (at.getValue() != null) {
                text = text.replace("@" + at.getKey(), "@" + at.getValue());
            }
        }
        return text;
    }

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }
}
