package unnamed;

/**
 * When notifications may alert.
 */
public final class NotificationPolicy {
    private NotificationPolicy() {
    }

    /** Message notifications alert while their channel is on and the program is not in front. */
    public static final class MessageSettings {
        private static final MessageSettings INSTANCE = new MessageSettings();

        public static MessageSettings getInstance() {
            return INSTANCE;
        }

        public boolean shouldNotify(boolean channelEnabled) {
            return channelEnabled && !AppReceiverManager.getInstance().isForeground();
        }
    }
}
