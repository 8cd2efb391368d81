package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.alibaba.android.dingtalk.live.LiveConfigs;
import com.alibaba.android.dingtalk.live.player.ISession;
import com.alibaba.doraemon.Doraemon;

/**
 * The play state of a session's player: whether it may play on this network, the audio focus it holds,
 * whether it resumes by itself, its float window and whether the push engine was made.
 */
public final class PlayerStateController {
    private final ISession session;
    boolean pushInstanceCreated;
    boolean autoResume;
    FloatWindowController floatWindowController;
    private boolean audioFocused;
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int change) {
            // Another player took the focus for good: this one pauses.
            if (change == AudioManager.AUDIOFOCUS_LOSS) {
                audioFocused = false;
                session.pause();
            }
        }
    };

    public PlayerStateController(ISession session) {
        this.session = session;
    }

    /** On mobile data a live plays only once the person allowed it. */
    boolean isNetworkAllowed() {
        Context context = Doraemon.getContext();
        return ActivityUtils2.isWifiConnected(context) || !"mobile".equals(ActivityUtils2.getNetworkType(context))
                || LiveConfigs.INSTANCE.getAllowPlayWithMobile();
    }

    void requestAudioFocus() {
        AudioManager am = (AudioManager) Doraemon.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (am != null && !audioFocused) {
            audioFocused = am.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }

    void abandonAudioFocus() {
        AudioManager am = (AudioManager) Doraemon.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (am != null && audioFocused) {
            am.abandonAudioFocus(focusListener);
            audioFocused = false;
        }
    }

    /** A new path plays from its start (where the network allows it, LivePlaySession.start): the player resumes by itself after an interruption. */
    void onVideoPathSet() {
        autoResume = true;
        session.start();
    }

    void destroy() {
        autoResume = false;
        floatWindowController = null;
    }
}
