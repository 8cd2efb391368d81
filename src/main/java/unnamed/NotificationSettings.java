package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * The person's notification settings, kept in preferences: whether messages vibrate, their sound and
 * the quiet-mode switch.
 */
public final class NotificationSettings {
    private static final NotificationSettings INSTANCE = new NotificationSettings();

    public static NotificationSettings getInstance() {
        return INSTANCE;
    }

    public static final class MessageConfig {
        public final boolean vibrate;
        public final int sound;
        public final boolean quietMode;

        MessageConfig(boolean vibrate, int sound, boolean quietMode) {
            this.vibrate = vibrate;
            this.sound = sound;
            this.quietMode = quietMode;
        }

        public boolean isVibrateEnabled() {
            return vibrate;
        }

        public boolean isInQuietMode() {
            return quietMode;
        }
    }

    private static SharedPreferences preferences() {
        return AppContextHolder3.getInstance().getContext().getSharedPreferences("notification_settings", Context.MODE_PRIVATE);
    }

    public MessageConfig getMessageConfig() {
        SharedPreferences preferences = preferences();
        return new MessageConfig(preferences.getBoolean("message_vibrate", true), preferences.getInt("message_sound", 0),
                preferences.getBoolean("message_quiet_mode", false));
    }

    /** Whether notifications show what the message says (the setting the new message screen keeps). */
    public boolean isShowDetail() {
        return NotificationSettingsManager.getInstance().isShowNotificationDetail();
    }

    /** The sound to play; the system's notification sound stands for every choice. */
    public Uri getSoundUri(int type, int sound) {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }
}
