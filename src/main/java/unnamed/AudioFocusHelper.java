/*
 * Holds a lazily created shared instance whose listener reacts to lost audio focus. release drops
 * that instance, so the next getInstance call builds a new one with a new listener. On automatic
 * loss, the listener checks four conference state sources in order before choosing which name to
 * pass to the focus manager.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.audio.AudioFocusManager;
import com.alibaba.android.teleconf.operation.TeleConfVoipHelper;

public class AudioFocusHelper {
    private static AudioFocusHelper instance = null;

    private static final String TAG = AudioFocusHelper.class.getSimpleName();

    public static AudioFocusHelper getInstance() {
        if (instance == null) {
            instance = new AudioFocusHelper();
        }
        return instance;

    }

    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }

    public AudioFocusManager.AudioFocusLoseListener focusLoseListener = new AudioFocusManager.AudioFocusLoseListener() {
        @Override
        public void onLose(AudioFocusManager.a_2 newAudioFocusName) {
            if (newAudioFocusName == null) {
                return;
            }
            new StringBuilder("New audio focus name: ").append(newAudioFocusName.a);
        }

        @Override
        public void onAutoLost(AudioFocusManager.a_2 newAudioFocusName) {
            new StringBuilder("New audio focus name: ").append(newAudioFocusName.a);
            // keep the lost focus while a call or conference is still active, else hand out the conf focus
            if (TeleConfVoipHelper.e() || ConfStatusHolder.getInstance().isActive() ||
                    ConfManager.getInstance().isConfRunning() || ConfState.getInstance().running) {
                AudioFocusManager.a().a(newAudioFocusName);
            } else {
                // Reached only when all four checks are false. The checks short-circuit from left
                // to right, so the later ones are skipped as soon as one is true.
                AudioFocusManager.a().a("teleconf_focus");
            }
        }
    };
}
