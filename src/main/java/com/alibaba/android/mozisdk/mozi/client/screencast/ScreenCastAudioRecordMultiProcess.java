/*
 * Controls audio capture that runs behind an IAudioRecordThread instead of a local thread.
 * stopRecording restores any saved audio mode on the calling thread before it tells the record
 * thread to stop. setEnabled passes the enabled state on to a running thread. start stops any
 * earlier capture after the base start.
 */
package com.alibaba.android.mozisdk.mozi.client.screencast;

import android.content.Context;
import android.media.AudioManager;

import com.alibaba.android.mozisdk.utils.DDLog;

import owt.base.api.IAudioRecordThread;

import unnamed.AudioModeSetter;
import unnamed.ConfModule;

public class ScreenCastAudioRecordMultiProcess extends ConfModule {
    private static final String TAG = "ScreenCastAudioRecordMultiProcess";
    /**
     * MODE_INVALID means no mode is waiting; restoreAudioMode resets the field to it after
     * restoring, so each saved mode is put back only once.
     */
    int savedAudioMode = AudioManager.MODE_INVALID;
    IAudioRecordThread audioRecordThread = null;
    AudioManager audioManager;
    Context context;

    public ScreenCastAudioRecordMultiProcess(Context context) {
        this.context = context;
        audioManager = (AudioManager) (context.getSystemService(Context.AUDIO_SERVICE));
    }

    public final void stopRecording() {
        DDLog.info(TAG, "ScreencastAudioRecord stopRecording");
        if (audioRecordThread == null) {
            DDLog.info(TAG, "ScreencastAudioRecord stopRecording do nothing");
            return;
        }
        // The mode is restored before the thread is stopped, and only when a thread exists.
        restoreAudioMode();
        audioRecordThread.stopThread();
        audioRecordThread = null;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (audioRecordThread != null) {
            audioRecordThread.enable(enabled);
        }
    }

    @Override
    public final void start() {
        super.start();
        stopRecording();
    }

    private void restoreAudioMode() {
        DDLog.debug(TAG, "ScreencastAudioRecord stopRecording setMode:" + savedAudioMode);
        if (savedAudioMode != AudioManager.MODE_INVALID) {
            AudioModeSetter.setMode(audioManager, savedAudioMode);
            savedAudioMode = AudioManager.MODE_INVALID;
        }
    }
}
