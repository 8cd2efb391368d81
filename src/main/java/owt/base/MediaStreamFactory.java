package owt.base;

import org.webrtc.mozi.AudioTrack;
import org.webrtc.mozi.CapturerObserver;
import org.webrtc.mozi.MediaStream;
import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoTrack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Makes local media streams: a video track fed by the capturer (its frames go to the track's
 * sinks) when there is a capturer, and one audio track when audio constraints are given. Video
 * sources are kept by stream id until released; the one audio source is counted by its users.
 */
public final class MediaStreamFactory {

    private static final MediaStreamFactory INSTANCE = new MediaStreamFactory();

    private final Map<String, VideoCapturer> videoSources = new HashMap<>();
    private int audioSourceUsers;

    private MediaStreamFactory() {
    }

    public static MediaStreamFactory instance() {
        return INSTANCE;
    }

    public synchronized MediaStream createMediaStream(VideoCapturer videoCapturer,
                                                      MediaConstraints.AudioTrackConstraints audioTrackConstraints) {
        String id = UUID.randomUUID().toString();
        MediaStream stream = new MediaStream(id);
        if (videoCapturer != null) {
            final VideoTrack track = new VideoTrack(id + "v0");
            stream.addTrack(track);
            videoSources.put(id, videoCapturer);
            videoCapturer.initialize(null, PCFactoryProxy.getContext(), new CapturerObserver() {
                @Override
                public void onCapturerStarted(boolean success) {
                }

                @Override
                public void onCapturerStopped() {
                }

                @Override
                public void onFrameCaptured(VideoFrame frame) {
                    track.deliver(frame);
                }
            });
            videoCapturer.startCapture();
        }
        if (audioTrackConstraints != null) {
            stream.addTrack(new AudioTrack(id + "a0"));
            audioSourceUsers++;
        }
        return stream;
    }

    /** Stops and disposes the capturer of the stream's video source. */
    public void onVideoSourceRelease(String streamId) {
        VideoCapturer capturer;
        synchronized (this) {
            capturer = videoSources.remove(streamId);
        }
        if (capturer != null) {
            try {
                capturer.stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            capturer.dispose();
        }
    }

    public synchronized void onAudioSourceRelease() {
        if (audioSourceUsers > 0) {
            audioSourceUsers--;
        }
    }

    public synchronized int getAudioSourceUsers() {
        return audioSourceUsers;
    }
}
