package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads what a notice's link carries.
 */
public final class NotifyTextBuilder {
    private NotifyTextBuilder() {
    }

    /** The values of a link's context, written as a query ("a=1&b=2", each decoded); none for an empty one. */
    public static Map<String, String> parseUrlContext(String context) {
        Map<String, String> values = new LinkedHashMap<>();
        if (TextUtils.isEmpty(context)) {
            return values;
        }
        for (String pair : context.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return values;
    }
}
