package unnamed;

import android.content.Context;

/** Formats messages' texts; its style helper holds the words that stand for contents without text of their own. */
public final class MessageSpanFormatter {

    public static final class InstanceHolder {
        public static final MessageSpanFormatter INSTANCE = new MessageSpanFormatter();
    }

    public static final class StyleHelper {
        /** What a call message shows. */
        public final String telText;
        /** What a chat record without a summary shows. */
        public final String combinedMessageDefaultText;

        StyleHelper(Context context) {
            telText = context.getString(R.string.msg_tip_tel);
            combinedMessageDefaultText = context.getString(R.string.msg_tip_combined_default);
        }
    }

    private StyleHelper styleHelper;

    private MessageSpanFormatter() {
    }

    public synchronized StyleHelper getStyleHelper() {
        if (styleHelper == null) {
            styleHelper = new StyleHelper(AppContextHolder3.getInstance().getContext());
        }
        return styleHelper;
    }
}
