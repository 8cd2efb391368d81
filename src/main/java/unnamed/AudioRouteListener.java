package unnamed;

import com.alibaba.android.mozisdk.audio.AbstractAudioDevice;

/** Told when the audio route moves from one device to another. */
public abstract class AudioRouteListener {
    public abstract void onAudioRouteChange(AbstractAudioDevice oldDevice, AbstractAudioDevice newDevice);
}
