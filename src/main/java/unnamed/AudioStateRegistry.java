package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * The device's audio state from before a conference touched it (speakerphone and microphone mute),
 * kept once for the process and put back by release.
 */
public final class AudioStateRegistry {
    private static AudioStateRegistry instance;

    private final AudioManager audioManager;
    private final boolean speakerphoneOn;
    private final boolean microphoneMute;

    private AudioStateRegistry(AudioManager audioManager) {
        this.audioManager = audioManager;
        this.speakerphoneOn = audioManager != null && audioManager.isSpeakerphoneOn();
        this.microphoneMute = audioManager != null && audioManager.isMicrophoneMute();
    }

    public static synchronized AudioStateRegistry of(Context context) {
        if (instance == null) {
            instance = new AudioStateRegistry(
                    (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE));
        }
        return instance;
    }

    /** Puts the kept state back; the next of() keeps the state of that time. */
    public void release() {
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(speakerphoneOn);
            audioManager.setMicrophoneMute(microphoneMute);
        }
        synchronized (AudioStateRegistry.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
