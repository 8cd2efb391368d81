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

    /** How the chat shows the message; null until the chat has said. */
    public static com.alibaba.android.dingtalkim.base.model.MsgDisplayType getDisplayType(Message message) {
        return message == null ? null : get(message, com.alibaba.android.dingtalkim.base.model.MsgDisplayType.class);
    }

    public static void setDisplayType(Message message, com.alibaba.android.dingtalkim.base.model.MsgDisplayType type) {
        put(message, type);
    }

    /** Keeps the links of a system message's text beside it (as SystemLinkHelper does). */
    public static void setSystemLink(Message message, com.alibaba.android.dingtalkim.base.model.SystemLinkDo link) {
        SystemLinkHelper.setSystemLink(message, link);
    }

    /** The file of the cloud space that the message carries (a SpaceDo kept with it when it was sent), or null. */
    public static Object parseSpaceDo(Message message) {
        return message == null ? null : get(message, com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo.class);
    }

    /** The models the program parsed from the messages' contents (a card's data), by message. */
    private static final Map<Message, Object> CONTENT_MODELS = new WeakHashMap<>();

    /** Keeps the model parsed from the message's content beside it. */
    public static synchronized void putContentModel(Message message, Object model) {
        if (message != null && model != null) {
            CONTENT_MODELS.put(message, model);
        }
    }

    /** The model parsed from the message's content and kept beside it, or null where none is. */
    public static synchronized Object getContentModel(Message message) {
        return message == null ? null : CONTENT_MODELS.get(message);
    }

    /** The model parsed from the message's content (as getContentModel). */
    public static Object getMessageObject(Message message) {
        return getContentModel(message);
    }

    /** The message's content as its model (a card's data); null where no model was parsed from it. */
    public static Object parseContent(Message message) {
        return getContentModel(message);
    }
}
