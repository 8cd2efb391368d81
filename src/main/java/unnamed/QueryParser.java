package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** Reads a query string ("a=1&b=2") into its pairs, the values decoded. */
public final class QueryParser {
    private QueryParser() {
    }

    /** The pairs of query; an empty map for none. A name without '=' has the value "". */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(Uri.decode(name), Uri.decode(value));
        }
        return params;
    }
}
