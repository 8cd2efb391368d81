package unnamed;

import java.util.Map;

/**
 * Copies a config's extension into event arguments.
 */
public class ExtensionUtils {

    public static void putExtension(Map<String, String> params, Map<String, String> extension) {
        if (params != null && extension != null) {
            params.putAll(extension);
        }
    }
}
