package unnamed;

import com.alibaba.android.mozisdk.audio.AbstractAudioDevice;

/** Told by the audio hub when the device conference audio plays on changes: the old one and the new one. */
public interface AudioDeviceChangeListener {
    void onAudioDeviceChanged(AbstractAudioDevice oldDevice, AbstractAudioDevice newDevice);
}
