/*
 * Adds local-stream behaviour on top of StreamProxy for an ILocalStream. The constructor registers
 * its own volume listener on the inner stream. That listener stores each reported level for
 * getVolume() and passes it on to whatever listener was last set here, so swapping listeners never
 * touches the inner stream. Attribute updates are dropped, audio sink and lifecycle calls are
 * forwarded, and hasVideo() is cached after the first call.
 */
package unnamed;

import java.util.HashMap;

import org.webrtc.mozi.AudioSink;

import owt.base.VideoCapturer;
import owt.base.api.ILocalStream;

public final class LocalStreamWrapper extends StreamProxy implements ILocalStream {

    private ILocalStream localStream;

    /**
     * Holds the last level from the inner stream's callback; stays 0 until the first callback
     * arrives.
     */
    private int volume;
    /**
     * The listener the caller set, which may be null; it gets levels only through the forwarding
     * listener set up in the constructor.
     */
    private VolumeListener volumeListener;
    /**
     * Null means hasVideo() has not been asked yet.
     */
    private Boolean hasVideoCache;

    public LocalStreamWrapper(ILocalStream stream) {
        super(stream);
        localStream = stream;

        localStream.setVolumeListener(new VolumeListener() {
            @Override
            public final void onVolume(int vol) {
                volume = vol;

                // Read once into a local, so a concurrent setVolumeListener(null) between the
                // check and the call cannot cause a NullPointerException.
                VolumeListener listener = volumeListener;
                if (listener != null) {
                    listener.onVolume(vol);
                }
            }
        });
    }

    @Override
    public final void setAttributes(HashMap<String, String> attributes) {
        // Attributes are not forwarded.
    }

    @Override
    public final void setVolumeListener(VolumeListener vl) {
        // Only swaps the forwarding target; the listener registered on the inner stream stays in
        // place.
        volumeListener = vl;
    }

    @Override
    public final void dispose() {
        localStream.dispose();
    }

    @Override
    public final void refresh(VideoCapturer deviceId) {
        localStream.refresh(deviceId);
    }

    @Override
    public final int getVolume() {
        return volume;
    }

    @Override
    public final void addAudioSink(AudioSink sink) {
        localStream.addAudioSink(sink);
    }

    @Override
    public final void removeAudioSink(AudioSink sink) {
        localStream.removeAudioSink(sink);
    }

    @Override
    public final boolean hasVideo() {
        if (this.hasVideoCache == null) {
            // The first answer from StreamProxy is kept for the lifetime of this wrapper.
            this.hasVideoCache = super.hasVideo();
        }
        return this.hasVideoCache;
    }
}
