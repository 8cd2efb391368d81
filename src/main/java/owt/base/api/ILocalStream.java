/*
 * Local stream contract that extends the shared stream operations with disposal, swapping in a new
 * VideoCapturer, reading volume, volume callbacks and audio sinks.
 */
package owt.base.api;

import org.webrtc.mozi.AudioSink;

import owt.base.VideoCapturer;

public interface ILocalStream extends IStream {

    void dispose();

    void refresh(VideoCapturer capturer);

    int getVolume();

    void setVolumeListener(VolumeListener listener);

    void addAudioSink(AudioSink sink);

    void removeAudioSink(AudioSink sink);

    interface VolumeListener {

        void onVolume(int audioLevel);
    }

}
