package unnamed;

import android.content.Context;
import android.media.AudioManager;

public final class AudioUtils {
    private AudioUtils() {
    }

    /** Whether some player on the device is playing music. */
    public static boolean isAudioPlaying() {
        AudioManager audioManager = (AudioManager) AppContextHolder3.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isMusicActive();
    }
}
