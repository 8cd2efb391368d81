package com.alibaba.android.mozisdk.audio;

/** Told when the device audio plays on changes, and when a device comes or goes. */
public interface AudioDeviceListener {
    void onAudioDeviceChange(AbstractAudioDevice device);

    void onAudioDeviceAvailable(AbstractAudioDevice device);

    void onAudioDeviceUnavailable(AbstractAudioDevice device);
}
