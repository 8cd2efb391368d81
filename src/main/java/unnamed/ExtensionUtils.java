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

    /** A copy of the message's extension, for a copy of the message; null without one. */
    public static Map<String, String> copyExtension(com.alibaba.wukong.im.message.MessageImpl message) {
        return message.mExtension == null ? null : new com.alibaba.wukong.im.utils.ConcurrentHashMapEx<String, String>(message.mExtension);
    }

    /** A copy of the message's local extras, for a copy of the message. */
    public static Map<String, String> copyLocalExtras(com.alibaba.wukong.im.message.MessageImpl message) {
        return message.mLocalExtras == null ? new java.util.HashMap<String, String>() : new java.util.HashMap<String, String>(message.mLocalExtras);
    }
}
