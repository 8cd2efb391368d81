package unnamed;

import android.util.Base64;

/**
 * A keyword as logs may carry it: not in plain text.
 */
public class SearchKeywordUtils {

    public static String encode(String keyword) {
        return keyword == null ? "" : Base64.encodeToString(keyword.getBytes(), Base64.NO_WRAP);
    }
}
