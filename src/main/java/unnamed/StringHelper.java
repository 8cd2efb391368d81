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

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }
}
