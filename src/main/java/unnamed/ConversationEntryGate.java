package unnamed;

import com.alibaba.android.dingtalkim.base.config.ConversationPlusConfig;

/**
 * Whether an entry of the conversation panel is offered; every entry is, unless a config turns it
 * off (no config service does in this program).
 */
public class ConversationEntryGate {

    public static boolean isEnabled(ConversationPlusConfig.EntryType type) {
        return type != null;
    }
}
