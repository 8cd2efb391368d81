/*
 * A delayed step that applies an audio route again. When run, it does nothing if the service is
 * destroyed. Otherwise it calls restoreAudioType again, but only if AudioDeviceHub still reports
 * the same type it was given.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.AudioType;

final class PstnAudioRestoreTask implements Runnable {
    final PstnStateService stateService;

    final AudioType audioType;

    PstnAudioRestoreTask(PstnStateService stateService, AudioType audioType) {
        this.stateService = stateService;
        this.audioType = audioType;
    }

    @Override
    public void run() {
        if (stateService.destroyed)
            return;
        if (AudioDeviceHub.Holder.getInstance().getAudioType() == audioType)
            AudioDeviceHub.Holder.getInstance().restoreAudioType(audioType);
    }
}
