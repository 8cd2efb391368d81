/*
 * Operations shared by streams: attaching and detaching video sinks with optional mirroring,
 * turning audio and video on or off, and removing video tracks. It also covers reading the id and
 * mirror state, and getting or setting a string attribute map and the source info.
 */
package owt.base.api;

import java.util.HashMap;

import org.webrtc.mozi.VideoSink;

import owt.base.Stream;

public interface IStream {

    void attach(VideoSink sink);

    void attach(VideoSink sink, boolean isMirror);

    void attach(boolean isMirror, VideoSink sink, boolean displayId);

    void detach(VideoSink sink);

    void disableVideo();

    void enableVideo();

    void enableAudio();

    void disableAudio();

    void removeVideoTracks();

    String id();

    boolean hasAudio();

    boolean hasVideo();

    boolean isMirror();

    void setMirror(boolean isMirror);

    void setAttributes(HashMap<String, String> attributes);

    HashMap<String, String> getAttributes();

    Stream.StreamSourceInfo getStreamSourceInfo();
}
