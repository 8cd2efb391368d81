package unnamed;

import com.alibaba.android.dingtalkim.base.chat.event.MessageActionEvent;

/** The values of a message's actions (those of their menu items) and the actions they name. */
public final class MessageActionTypes {
    private MessageActionTypes() {
    }

    /** The action of the value; null for a value no action has. */
    public static MessageActionEvent.MessageActionEventType fromValue(int value) {
        for (MessageActionEvent.MessageActionEventType type : MessageActionEvent.MessageActionEventType.values()) {
            if (type.typeValue() == value) {
                return type;
            }
        }
        return null;
    }

    public static int toValue(MessageActionEvent.MessageActionEventType type) {
        return type.typeValue();
    }
}
