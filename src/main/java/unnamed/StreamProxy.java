/*
 * Base wrapper that exposes a stream from across the IPC boundary through the local IStream
 * interface and hands out the wrapped stream via getWrappedObject. Id, source info and attributes
 * are cached after their first read. Media state such as hasVideo, enable/disable and mirror is
 * forwarded on every call. Video sink attach and detach throw IllegalStateException here, so only
 * subclasses that override them support sinks.
 */
package unnamed;

import java.util.HashMap;

import org.webrtc.mozi.VideoSink;

import owt.base.Stream;
import owt.base.api.IStream;
import owt.base.ipc.IPCWrapperInterface;

public abstract class StreamProxy implements IStream, IPCWrapperInterface {
    private IStream stream;
    private String id;
    private Stream.StreamSourceInfo streamSourceInfo;
    private HashMap<String, String> attributes;

    /**
     * With this constructor, id and source info start null and are fetched from the wrapped stream
     * on first use.
     */
    public StreamProxy(IStream stream) {
        this.stream = stream;
    }

    public StreamProxy(IStream stream,
                       String id,
                       Stream.StreamSourceInfo streamSourceInfo) {
        this.stream = stream;
        this.id = id;
        this.streamSourceInfo = streamSourceInfo;
    }

    @Override
    public String id() {
        if (id == null) {
            id = stream.id();
        }
        return id;
    }

    @Override
    public Stream.StreamSourceInfo getStreamSourceInfo() {
        if (streamSourceInfo == null) {
            streamSourceInfo = stream.getStreamSourceInfo();
        }

        return streamSourceInfo;
    }

    @Override
    public boolean hasVideo() {
        return stream.hasVideo();
    }

    @Override
    public boolean hasAudio() {
        return stream.hasAudio();
    }

    @Override
    public HashMap<String, String> getAttributes() {
        // Cached after the first read, so later changes made directly on the wrapped stream are
        // not seen; setAttributes keeps the cache in step.
        if (attributes == null) {
            attributes = stream.getAttributes();
        }

        return attributes;
    }

    @Override
    public void setAttributes(HashMap<String, String> attributes) {
        // The wrapped stream is updated first, then the cache takes the same map reference.
        stream.setAttributes(attributes);
        this.attributes = attributes;
    }

    @Override
    public void disableVideo() {
        stream.disableVideo();
    }

    @Override
    public void enableVideo() {
        stream.enableVideo();
    }

    @Override
    public void disableAudio() {
        stream.disableAudio();
    }

    @Override
    public void enableAudio() {
        stream.enableAudio();
    }

    @Override
    public void removeVideoTracks() {
        stream.removeVideoTracks();
    }

    @Override
    public void setMirror(boolean mirror) {
        stream.setMirror(mirror);
    }

    @Override
    public boolean isMirror() {
        return stream.isMirror();
    }

    @Override
    public void attach(boolean nativeBuffer, VideoSink videoSink, boolean mirror) {
        throw new IllegalStateException("attach video sink not supported");
    }

    @Override
    public void attach(VideoSink videoSink, boolean mirror) {
        throw new IllegalStateException("attach video sink not supported");
    }

    @Override
    public void attach(VideoSink videoSink) {
        throw new IllegalStateException("attach video sink not supported");
    }

    @Override
    public void detach(VideoSink videoSink) {
        throw new IllegalStateException("detach video sink not supported");
    }

    @Override
    public Object getWrappedObject() {
        return stream;
    }
}
