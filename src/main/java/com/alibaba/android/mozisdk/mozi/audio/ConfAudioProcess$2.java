/*
 * Route listener that ConfAudioProcess registers when intelligibility is on; it holds the process
 * to reach its volume receiver.
 */
package com.alibaba.android.mozisdk.mozi.audio;

import com.alibaba.android.mozisdk.audio.AbstractAudioDevice;
import com.alibaba.android.mozisdk.conf.AudioType;

import unnamed.AudioRouteListener;

public final class ConfAudioProcess$2 extends AudioRouteListener {
    final ConfAudioProcess process;

    public ConfAudioProcess$2(ConfAudioProcess process) {
        this.process = process;
    }

    @Override
    public final void onAudioRouteChange(AbstractAudioDevice oldDevice, AbstractAudioDevice newDevice) {
        // Entered only for a non-null new device other than the speaker while a volume receiver is
        // registered.
        if (newDevice != null && AudioType.Speaker != newDevice.getAudioType() && process.volumeReceiver != null) {
            boolean rendering = false;
        }
    }
}
