/*
 * Runs a meeting's audio handling on one AudioManager, between a start call and a destroy call. A
 * device listener sets the mode each new audio device asks for. With intelligibility on, a
 * broadcast receiver tracks whether the voice-call stream is at its maximum. applyIntelligibility
 * uses that flag to enable render intelligibility on the speaker route and to record the choice in
 * the session's local extension. destroy undoes the registrations and puts back the mode saved by
 * saveAudioMode.
 */
package com.alibaba.android.mozisdk.mozi.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.audio.AbstractAudioDevice;
import com.alibaba.android.mozisdk.audio.AudioDeviceListener;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.AudioDeviceHub;
import unnamed.AudioModeSetter;
import unnamed.AudioRouteListener;
import unnamed.AudioStateRegistry;
import unnamed.MainHandler5;
import unnamed.StringUtils3;

/**
 * <b>function:</b>
 * 封装了语音的控制
 *
 */
public final class ConfAudioProcess {

    public Context context;
    public AudioManager audioManager;
    public AudioDeviceListener audioDeviceListener;
    public AudioRouteListener deviceChangeListener;
    public VolumeChangeReceiver volumeReceiver;

    /** -2 means no audio mode has been saved yet */
    public int savedAudioMode = -2;
    IConfSession session;

    public ConfAudioProcess(Context context, IConfSession session) {
        this.audioDeviceListener = new AudioDeviceListener() {
            @Override
            public void onAudioDeviceChange(final AbstractAudioDevice audioType) {
                // The mode change is posted through MainHandler5, so it runs after this callback
                // returns; a null device is ignored.
                MainHandler5.post(new Runnable() {
                    @Override
                    public void run() {
                        if (audioType != null) {
                            // For one specific brand and device model, a wired headset gets mode 0
                            // instead of the mode the device reports.
                            boolean isAPK = audioType.getAudioType() == AudioType.WiredHeadset && StringUtils3.equalsIgnoreCase("Meizu", Build.BRAND) && StringUtils3.equalsIgnoreCase("PRO7S", Build.DEVICE);
                            if (isAPK) {
                                DDLog.d("ConfAudioProcess", "switch to audio mode2 0");
                                AudioModeSetter.setMode(audioManager, 0);
                                return;
                            }
                            DDLog.d("ConfAudioProcess", "switch to audio mode2 " + audioType.getAudioMode());
                            AudioModeSetter.setMode(audioManager, audioType.getAudioMode());
                        }
                    }
                });
            }

            @Override
            public void onAudioDeviceAvailable(AbstractAudioDevice audioType) {

            }

            @Override
            public void onAudioDeviceUnavailable(AbstractAudioDevice audioType) {

            }
        };
        this.context = context;
        this.session = session;
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public final boolean isIntelligibilityEnabled() {
        // Both must hold: the session uses the Mcs engine and the VOLUME_INTELLIGIBILITY_ENABLE
        // gray key is on.
        return (session.getEngineType() == EngineType.Mcs && session.getSessionConfig().getProperty(SessionConfig.GrayKey.VOLUME_INTELLIGIBILITY_ENABLE));
    }

    public final void saveAudioMode() {
        // Only the first call records a mode, so a repeated start cannot overwrite the pre-meeting
        // mode with one the device listener set.
        if (savedAudioMode == -2) {
            savedAudioMode = AudioModeSetter.getMode(audioManager);
            DDLog.d("ConfAudioProcess", "save audio mode " + savedAudioMode);
        }
    }

    public final void destroy() {
        AudioDeviceHub.Holder.getInstance().removeAudioDeviceListener(audioDeviceListener);
        if (isIntelligibilityEnabled()) {
            unregisterVolumeReceiver();
            removeDeviceListener();
        }

        DDLog.d("ConfAudioProcess", "destroy with audio mode " + audioManager.getMode());

        if (savedAudioMode != -2) {
            DDLog.d("ConfAudioProcess", "restore to audio mode " + savedAudioMode);
            AudioModeSetter.setMode(audioManager, savedAudioMode);
        }

        AudioStateRegistry.of(context).release();
    }

    private void unregisterVolumeReceiver() {
        // Clearing the field keeps a second call from unregistering twice and lets start register
        // a new receiver.
        if (context != null && volumeReceiver != null) {
            context.unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
    }

    private void removeDeviceListener() {
        if (deviceChangeListener != null) {
            AudioDeviceHub.Holder.getInstance().removeAudioRouteListener(deviceChangeListener);
            deviceChangeListener = null;
        }
    }

    public final class VolumeChangeReceiver extends BroadcastReceiver {
        /**
         * Updated only by onReceive and false at first, so applyIntelligibility does nothing until
         * a broadcast shows the voice-call stream at maximum.
         */
        private boolean volumeAtMax;
        private boolean rendering;

        private VolumeChangeReceiver() {
            volumeAtMax = false;
            rendering = false;
        }

        /**
         *
         * @return  true - applied success, false - ignored or failed.
         */
        public final boolean applyIntelligibility() {
            // Any route other than the speaker returns false without touching the client or the
            // extension.
            if (AudioType.Speaker != AudioDeviceHub.Holder.getInstance().getAudioType()) {
                return false;
            }

            boolean applied = false;
            if (volumeAtMax) {
                try {
                    McsClientInterface clientInter = session.getMcsClient();
                    if (clientInter != null && clientInter.getClient() != null) {
                        clientInter.getClient().getAudioProcessingCtl().enableRenderIntelligibility(true, true);
                    }
                    // Recorded even when no MCS client is available, and applied is still true
                    // then; listeners are notified only if the value differs.
                    session.getLocalExtension().putValue("key_volume_intelligibility", "volume_intelligibility_enable");
                    applied = true;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            return applied;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The stream-type extra defaults to -1 when absent, which never equals
            // STREAM_VOICE_CALL, so such broadcasts and other streams leave volumeAtMax as it was.
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION") &&
                    (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_VOICE_CALL)) {
                int volumeValue = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                // Example: with a maximum of 5, a volume of 5 sets volumeAtMax and a volume of 4
                // clears it.
                if (audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) == volumeValue) {
                    volumeAtMax = true;
                } else {
                    volumeAtMax = false;
                }
            }
        }
    }

    /**
     * Starts the meeting's audio handling once it runs: the mode before the meeting is saved (destroy
     * restores it), the audio device changes set the mode, and with intelligibility enabled the
     * voice-call volume is watched (VolumeChangeReceiver) and the route listener is added; destroy
     * undoes each.
     */
    public final void start() {
        // The mode is saved before the device listener is added, so the saved mode predates any
        // device-driven change.
        saveAudioMode();
        // The result is not kept; destroy later calls release on AudioStateRegistry.of(context).
        AudioStateRegistry.of(context);
        AudioDeviceHub.Holder.getInstance().addAudioDeviceListener(audioDeviceListener);
        // The null check keeps a repeated start from registering a second receiver and a second
        // route listener.
        if (isIntelligibilityEnabled() && volumeReceiver == null) {
            volumeReceiver = new VolumeChangeReceiver();
            context.registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
            deviceChangeListener = new ConfAudioProcess$2(this);
            AudioDeviceHub.Holder.getInstance().addAudioRouteListener(deviceChangeListener);
        }
    }
}
