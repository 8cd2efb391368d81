/*
 * Switches the conference's camera audio between a music profile and a communication profile.
 * openMusicMode and closeMusicMode either run their work at once or post it to MainHandler5 when
 * the MULTI_PROCESS_REFACTOR_CODE gray key is set. The apply methods then record the mode with the
 * screencast service, set audio processing and the publish stream role, and queue a device-option
 * reset through AudioProcessingCtl.postRunnable. The musicModeActive flag links the two paths:
 * closing resets device options only after this instance has opened music mode.
 */
package unnamed;

import com.alibaba.android.mozisdk.audio.AbstractAudioDevice;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.AudioEffectService;
import com.alibaba.android.mozisdk.conf.service.PublishService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;

import owt.base.AudioProcessingCtl;
import owt.base.OwtClientConfig;
import owt.base.OwtSessionConfig;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioProcessCtl;

/**
 * 通话过程中的音频处理服务实现
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.MCS)
public final class AudioEffectServiceImpl extends BaseService implements AudioEffectService {
    private IConfSession confSession;
    /**
     * Both controls are fetched once in the constructor from the session's MCS client and are
     * reused by every later call.
     */
    private IAudioProcessCtl audioProcessCtl;
    private IAudioDeviceCtl audioDeviceCtl;
    /**
     * Set when music mode is applied and cleared when communication mode resets the device
     * options, so closeMusicMode does not re-initialise device options when music mode was never
     * opened.
     */
    private boolean musicModeActive;

    public AudioEffectServiceImpl(IConfSession confSession) {
        this.confSession = confSession;
        this.audioProcessCtl = this.confSession.getMcsClient().getClient().getAudioProcessingCtl();
        this.audioDeviceCtl = this.confSession.getMcsClient().getClient().getAudioDeviceCtl();
    }

    public final void openMusicMode() {
        // With the gray key on, the switch is deferred to MainHandler5 and the caller returns
        // before it takes effect; otherwise it runs on the calling thread.
        if(OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
            MainHandler5.post(new Runnable() {
                public final void run() {
                    AudioEffectServiceImpl.this.applyMusicMode();
                }
            });
        } else {
            this.applyMusicMode();
        }

    }

    private void applyMusicMode() {
        // Without a session or a publish service nothing is changed, not even musicModeActive.
        if(this.confSession != null && this.confSession.getPublishService() != null) {
            if(this.confSession.getScreencastService() != null) {
                this.confSession.getScreencastService().saveAudioMusicMode(true);
            }

            this.audioProcessCtl.enableMusicMode(true, true);
            this.confSession.getPublishService()
                    .setAudioStreamRole("camera", PublishService.AudioStreamRole.MULTIMEDIA.name());
            // The flag is set before the device reset below is queued, so a close issued before
            // that task runs still queues its own reset.
            this.musicModeActive = true;
            AudioProcessingCtl.postRunnable("openMusicMode", new Runnable() {
                public final void run() {
                    // Evaluated when the task runs, so it uses whichever device AudioDeviceHub
                    // reports at that moment. Default audio is chosen only if the session config
                    // enables the Bluetooth gray key and that device is Bluetooth or A2DP; a null
                    // MCS client gives false.
                    boolean useDefaultAudio = AudioEffectServiceImpl.this.confSession.getMcsClient() != null && AudioEffectServiceImpl.this.confSession.getMcsClient()
                            .getClient().getOwtSessionConfig().getProperty(OwtSessionConfig.GrayKey.IS_BLUETOOTH_USE_AUDIO_DEFAULT) && isBluetoothDevice(AudioDeviceHub.Holder.getInstance().currentDevice);
                    // The third argument is true here and false in the close path, which is the
                    // only difference between the two resets.
                    AudioEffectServiceImpl.this.audioDeviceCtl.initAudioOptions(true, useDefaultAudio, true, "");
                    AudioEffectServiceImpl.this.audioDeviceCtl.switchAudioDeviceOption(0);
                }
            }, true);
        }

    }

    public final void closeMusicMode(final int noiseSuppressionMode) {
        if(OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
            MainHandler5.post(new Runnable() {
                public final void run() {
                    AudioEffectServiceImpl.this.applyCommunicationMode(noiseSuppressionMode);
                }
            });
        } else {
            this.applyCommunicationMode(noiseSuppressionMode);
        }

    }

    private void applyCommunicationMode(final int noiseSuppressionMode) {
        if(this.confSession != null && this.confSession.getPublishService() != null) {
            if(this.confSession.getScreencastService() != null) {
                this.confSession.getScreencastService().saveAudioMusicMode(false);
            }

            this.audioProcessCtl.enableMusicMode(false, true);
            this.confSession.getPublishService()
                    .setAudioStreamRole("camera", PublishService.AudioStreamRole.COMMUNICATION.name());
            // Mode 2 turns on plain and enhanced suppression, and mode 1 turns on plain
            // suppression with enhanced off. Any other value, such as 0 or 3, turns plain
            // suppression off.
            if(2 == noiseSuppressionMode) {
                this.audioProcessCtl.enableNoiseSuppression(true, true);
                this.audioProcessCtl.enableEhanceNoiseSuppression(true, true);
            } else if(1 == noiseSuppressionMode) {
                this.audioProcessCtl.enableNoiseSuppression(true, true);
                this.audioProcessCtl.enableEhanceNoiseSuppression(false, true);
            } else {
                this.audioProcessCtl.enableNoiseSuppression(false, true);
            }

            // Only a prior applyMusicMode on this instance triggers the reset. For example, two
            // closes in a row queue one reset, because the flag is cleared after the first.
            if(this.musicModeActive) {
                AudioProcessingCtl.postRunnable("closeMusicMode", new Runnable() {
                    public final void run() {
                        boolean useDefaultAudio = AudioEffectServiceImpl.this.confSession.getMcsClient() != null && AudioEffectServiceImpl.this.confSession.getMcsClient()
                                .getClient().getOwtSessionConfig().getProperty(OwtSessionConfig.GrayKey.IS_BLUETOOTH_USE_AUDIO_DEFAULT) && isBluetoothDevice(AudioDeviceHub.Holder.getInstance().currentDevice);
                        AudioEffectServiceImpl.this.audioDeviceCtl.initAudioOptions(true, useDefaultAudio, false, "");
                        AudioEffectServiceImpl.this.audioDeviceCtl.switchAudioDeviceOption(0);
                    }
                }, true);
                this.musicModeActive = false;
            }
        }

    }

    // Whether the device routes audio over Bluetooth (SCO or A2DP)
    static boolean isBluetoothDevice(AbstractAudioDevice device) {
        // A null device counts as not Bluetooth, so the default-audio choice falls back to false.
        return device != null && (device.getAudioType() == AudioType.Bluetooth || device.getAudioType() == AudioType.A2dp);
    }
}
