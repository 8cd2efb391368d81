package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** Tells the person in a meeting when the phone's call volume is turned all the way down. */
public class PhoneVolumeChecker {

    private final IConfSession session;

    public PhoneVolumeChecker(IConfSession session) {
        this.session = session;
    }

    public void check() {
        if (session == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) AppContextHolder3.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) == 0) {
            TeleConfToast.getInstance().commonNotify(com.alibaba.android.rimet.R.string.dt_conf_phone_volume_off_tips);
        }
    }
}
