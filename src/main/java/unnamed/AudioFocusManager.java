package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Brings the phone conference's call screen back to the front.
 */
public class AudioFocusManager {
    private static final AudioFocusManager INSTANCE = new AudioFocusManager();

    public static AudioFocusManager getInstance() {
        return INSTANCE;
    }

    /** The phone conference's call screen is in no file; the request is logged with its extras. */
    public void gotoConfCall(Context context, String confId, Bundle extras) {
        AppLogger.log("tele_conf", "AudioFocusManager", "goto conf call " + confId + " " + extras);
    }
}
