package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers and parameters that sign a media request as the signed-in person. The program's media here is
 * fetched without a signature (no file names one), so none are added.
 */
public final class AuthHeaderHelper {
    private AuthHeaderHelper() {
    }

    public static void appendAuthParams(Map<String, String> params) {
    }

    public static Map<String, String> getRequestHeaders() {
        return new HashMap<>();
    }
}
