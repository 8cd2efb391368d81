package unnamed;

import com.alibaba.wukong.im.Conversation;

import java.util.HashMap;
import java.util.Map;

/** The voice-to-text guide tip: one per conversation, placed at the time it sorts under. */
public final class VoiceTranslateGuideManager {
    private final Map<String, Long> guideTimes = new HashMap<String, Long>();

    private VoiceTranslateGuideManager() {
    }

    public static final class Holder {
        public static final VoiceTranslateGuideManager INSTANCE = new VoiceTranslateGuideManager();
    }

    /** Places the guide in {@code conversation} at {@code time}; the chat list shows it there. */
    public static void showGuideAt(Conversation conversation, long time) {
        if (conversation == null) {
            return;
        }
        synchronized (Holder.INSTANCE) {
            Holder.INSTANCE.guideTimes.put(conversation.conversationId(), time);
        }
        ImLogger.log("VoiceTranslateGuideManager", "show voice translate guide in ", conversation.conversationId(), " at ", String.valueOf(time));
    }
}
