/*
 * Static shortcut that forwards a capturer and audio constraints to the MediaStreamFactory
 * singleton and returns the stream it builds.
 */
package owt.base;

import org.webrtc.mozi.MediaStream;

public class MediaStreamHelper {
    public static MediaStream createMediaStream(VideoCapturer videoCapturer, MediaConstraints.AudioTrackConstraints audioTrackConstraints) {
        MediaStream mediaStream = MediaStreamFactory.instance().createMediaStream(videoCapturer, audioTrackConstraints);
        return  mediaStream;
    }
}
