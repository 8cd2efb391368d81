package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;

/** Unmutes the system microphone, as the person asked on the muted-microphone dialog. */
public final class MicMuteConfirmListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public MicMuteConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMicrophoneMute(false);
        }
        dialog.dismiss();
    }
}
