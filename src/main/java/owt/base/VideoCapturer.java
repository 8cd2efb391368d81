package owt.base;

/** A source of video for a local stream. */
public interface VideoCapturer {
}
