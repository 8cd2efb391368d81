package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.alibaba.android.mozisdk.utils.DDLog;

/** Reads and sets the audio mode of the device; a refused change is logged. */
public final class AudioModeSetter {
    public static int getMode(AudioManager audioManager) {
        return audioManager == null ? AudioManager.MODE_INVALID : audioManager.getMode();
    }

    public static void setMode(AudioManager audioManager, int mode) {
        if (audioManager == null) {
            return;
        }
        try {
            audioManager.setMode(mode);
        } catch (Throwable t) {
            DDLog.e("AudioModeSetter", "setMode " + mode + " failed: " + t.getMessage());
        }
    }

    /** Sets the mode now, or on the background thread when async. */
    public static void setMode(final AudioManager audioManager, final int mode, boolean async) {
        if (!async) {
            setMode(audioManager, mode);
            return;
        }
        MainHandler5.postBackground(new Runnable() {
            @Override
            public void run() {
                setMode(audioManager, mode);
            }
        });
    }

    public static void setAudioMode(AudioManager audioManager, int mode) {
        setMode(audioManager, mode);
    }

    public static void apply(AudioManager audioManager, int mode) {
        setMode(audioManager, mode);
    }

    /** The audio service is there to be asked. */
    public static boolean isAudioModeAvailable(Context context) {
        return context != null && context.getSystemService(Context.AUDIO_SERVICE) != null;
    }
}
