/*
 * Drives audio for a live session in three steps. start takes a speaker handle from the shared
 * device hub and creates a ConfAudioProcess. onRunning saves the current audio mode, registers the
 * process's device listener and switches to mode 3. destroy undoes this by releasing the handle,
 * unregistering the listener and restoring the saved mode.
 */
package unnamed;

import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mozisdk.mozi.audio.ConfAudioProcess;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.utils.DDLog;

public final class LiveAudioController {

    private ConfAudioProcess audioProcess;
    private AudioDeviceHub.AudioHandle audioHandle;

    public final void start() {
        audioHandle = AudioDeviceHub.Holder.getInstance().getAudioHandle(AudioType.Speaker);
        audioProcess = new ConfAudioProcess(LiveEngine.SingletonHolder.getInstance().getContext(), null);
    }

    public final void onRunning() {
        if (audioProcess != null) {
            audioProcess.saveAudioMode();
            AudioStateRegistry.of(audioProcess.context);
            AudioDeviceHub.Holder.getInstance().addAudioDeviceListener(audioProcess.audioDeviceListener);
            DDLog.d("ConfAudioProcess_live", "onRunning switch to audio mode " + 3);
            AudioModeSetter.setMode(audioProcess.audioManager, 3);
        } else {
            // Calling onRunning before start only leaves a trace log.
            LiveEngine.traceLog("LiveAudioState-onRunning: mAudioProcess null");
        }
    }

    public final void destroy() {
        if (this.audioHandle != null) {
            this.audioHandle.release();
            this.audioHandle = null;
        }

        if (audioProcess != null) {
            AudioDeviceHub.Holder.getInstance().removeAudioDeviceListener(audioProcess.audioDeviceListener);
            DDLog.d("ConfAudioProcess_live", "destroy with audio mode " + audioProcess.audioManager.getMode());
            // A savedAudioMode of -2 skips the restore and leaves the current mode in place.
            if (audioProcess.savedAudioMode != -2) {
                DDLog.d("ConfAudioProcess_live", "restore to audio mode " + audioProcess.savedAudioMode);
                AudioModeSetter.setMode(audioProcess.audioManager, audioProcess.savedAudioMode);
            }
            AudioStateRegistry.of(audioProcess.context).release();
            // Clearing both fields makes a second destroy do nothing.
            audioProcess = null;
        }
    }

}
