package unnamed;

import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mozisdk.mozi.audio.ConfAudioProcess;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.utils.DDLog;

/**
 * Holds the speaker audio handle and audio mode for a live session and undoes both on destroy.
 */
public final class LiveAudioController {

    private ConfAudioProcess audioProcess;
    private AudioDeviceHub.AudioHandle audioHandle;

    /**
     * Must run before onRunning. Without it audioProcess is null, and onRunning only writes a
     * trace.
     */
    public final void start() {
        audioHandle = AudioDeviceHub.Holder.getInstance().acquireHandle(AudioType.Speaker);
        audioProcess = new ConfAudioProcess(LiveEngine.Holder.getInstance().getContext());
    }

    public final void onRunning() {
        if (audioProcess != null) {
            audioProcess.prepare();
            AudioStateRegistry.forKey(audioProcess.registryKey).apply();
            audioProcess.prepare();
            AudioDeviceHub.Holder.getInstance().registerProcess(audioProcess.processHandle);
            DDLog.d("ConfAudioProcess_live", "onRunning switch to audio mode " + 3);
            AudioModeSetter.setMode(audioProcess.audioManager, 3);
        } else {
            LiveEngine.traceLog("LiveAudioState-onRunning: mAudioProcess null");
        }
    }

    /**
     * Calling this again does nothing because both fields are set to null.
     */
    public final void destroy() {
        if (this.audioHandle != null) {
            this.audioHandle.release();
            this.audioHandle = null;
        }

        if (audioProcess != null) {
            AudioDeviceHub.Holder.getInstance().unregisterProcess(audioProcess.processHandle);
            DDLog.d("ConfAudioProcess_live", "destroy with audio mode " + audioProcess.audioManager.getMode());
            // A previousMode of -2 leaves the current audio mode as it is.
            if (audioProcess.previousMode != -2) {
                DDLog.d("ConfAudioProcess_live", "restore to audio mode " + audioProcess.previousMode);
                AudioModeSetter.setMode(audioProcess.audioManager, audioProcess.previousMode);
            }
            AudioStateRegistry.forKey(audioProcess.registryKey).restore();
            audioProcess = null;
        }
    }

}
