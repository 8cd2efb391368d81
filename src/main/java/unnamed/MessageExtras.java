package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * What the program keeps beside a message the SDK hands over (its content and its conversation),
 * by the kind of each; kept as long as the message is.
 */
public class MessageExtras {
    private static final Map<Message, Map<Class<?>, Object>> EXTRAS = new WeakHashMap<>();

    public static synchronized void put(Message message, Object extra) {
        if (message == null || extra == null) {
            return;
        }
        Map<Class<?>, Object> extras = EXTRAS.get(message);
        if (extras == null) {
            extras = new HashMap<>();
            EXTRAS.put(message, extras);
        }
        extras.put(extra.getClass(), extra);
    }

    public static synchronized <T> T get(Message message, Class<T> type) {
        Map<Class<?>, Object> extras = EXTRAS.get(message);
        if (extras == null) {
            return null;
        }
        for (Object extra : extras.values()) {
            if (type.isInstance(extra)) {
                return type.cast(extra);
            }
        }
        return null;
    }

    public static Object extractFirst(Message message) {
        return message.messageContent();
    }

    public static Object extractSecond(Message message) {
        return message.conversation();
    }
}
