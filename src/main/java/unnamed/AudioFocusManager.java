package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

/**
 * Brings the phone conference's call screen back to the front.
 */
public class AudioFocusManager {
    private static final AudioFocusManager INSTANCE = new AudioFocusManager();

    public static AudioFocusManager getInstance() {
        return INSTANCE;
    }

    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener;
    /** Set once another app (a call) took the audio focus for good, which interrupts a live. */
    public boolean stoppedByAudio;

    public AudioFocusManager() {
        Context context = AppContextHolder3.getInstance() == null ? null : AppContextHolder3.getInstance().getContext();
        audioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int change) {
                stoppedByAudio = change == AudioManager.AUDIOFOCUS_LOSS;
            }
        };
    }

    public void abandonFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    /** The phone conference's call screen is in no file; the request is logged with its extras. */
    public void gotoConfCall(Context context, String confId, Bundle extras) {
        AppLogger.log("tele_conf", "AudioFocusManager", "goto conf call " + confId + " " + extras);
    }
}
