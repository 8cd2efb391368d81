package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Whether the device is set to keep quiet (its ringer silent), read anew by refresh().
 */
public final class DeviceFlags {
    private static volatile boolean silent;

    private DeviceFlags() {
    }

    public static void refresh() {
        AudioManager audioManager = (AudioManager) AppContextHolder3.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        silent = audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }

    public static boolean isFlagSet() {
        return silent;
    }
}
