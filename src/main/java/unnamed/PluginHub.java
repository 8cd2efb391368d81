package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Where the chat's plug-ins leave what they decided for a message: the result is kept with the message
 * (MessageExtras) for as long as the message is.
 */
public final class PluginHub {
    private static final PluginHub INSTANCE = new PluginHub();

    public static PluginHub getInstance() {
        return INSTANCE;
    }

    /** The result a plug-in left for the message; null when none did. */
    public PluginResult getResult(Message message) {
        return message == null ? null : MessageExtras.get(message, PluginResult.class);
    }

    /** Told when a message's menu opens without the emotion header (the message takes no emotion reply): logged. */
    public void onHeaderEmotionHidden(Message message) {
        AppLogger.log("im", "PluginHub", "menu header emotions hidden for message " + (message == null ? 0L : message.messageId()));
    }
}
