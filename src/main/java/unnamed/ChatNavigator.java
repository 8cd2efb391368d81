package unnamed;

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;

/**
 * Opens the inputs and pages the chat screen leads to.
 */
public final class ChatNavigator {
    private ChatNavigator() {
    }

    /** Opens the chat's voice input: the hold-to-talk button in place of the text input. */
    public static void openVoiceInput(ChatMsgActivity activity) {
        activity.setVoiceRecordMode(true);
    }
}
