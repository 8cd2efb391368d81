package unnamed;

import android.text.TextUtils;

/** Spm (page position) strings: parts joined by dots. */
public final class SpmUtils {
    public static String join(String[] parts) {
        return TextUtils.join(".", parts);
    }
}
