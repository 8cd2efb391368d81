/*
 * Runnable that asks the owning control's audio device controller to log its current audio state
 * under the AudioEnergyControl tag.
 */
package com.alibaba.android.mozisdk.mozi.client.monitor;

public final class AudioEnergyControl$6 implements Runnable {
    final AudioEnergyControl control;

    public AudioEnergyControl$6(AudioEnergyControl control) {
        this.control = control;
    }

    @Override
    public final void run() {
        control.audioDeviceCtl.logAudioState("AudioEnergyControl");
    }
}
