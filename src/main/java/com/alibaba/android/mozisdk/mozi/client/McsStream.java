/*
 * Wraps one IStream for the client. Id, mirroring, sink attach and detach, audio toggling and the
 * video source type all go through the wrapped stream. The last known frame size and two observer
 * lists are kept here. setFrameSize stores a new size and tells the frame size listeners only when
 * the size changes, and notifyTrackUpdate passes a track change on to the track observers. Both
 * lists are copy-on-write, so a listener may add or remove itself during a notification.
 */
package com.alibaba.android.mozisdk.mozi.client;

import com.alibaba.android.mozisdk.conf.VideoFrameListener;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.mozi.VideoSink;

import owt.base.Stream;
import owt.base.api.IStream;

import unnamed.SinkHolder;
import unnamed.StreamDataChannel;
import unnamed.StringUtils3;

public class McsStream implements RtcStream {
    /**
     * May be null. The id, video, audio and type queries handle that, but the mirroring and sink
     * methods need it set.
     */
    protected IStream stream;
    /**
     * Width and height both start at 0 and change only through setFrameSize.
     */
    private int width;
    private int height;
    private List<StreamTrackObserver> trackObservers = new CopyOnWriteArrayList<>();
    private List<FrameSizeListener> frameSizeListeners = new CopyOnWriteArrayList<>();

    public StreamDataChannel renderHolder;

    public SinkHolder sinkHolder = new SinkHolder();

    public McsStream(IStream stream) {
        this.stream = stream;
    }

    @Override
    public String getStreamId() {
        // An empty string stands for no wrapped stream.
        return (stream == null) ? "" : stream.id();
    }

    public String getId() {
        return getStreamId();
    }

    public final void setMirror(boolean mirror) {
        stream.setMirror(mirror);
    }

    public final boolean isMirror() {
        return stream.isMirror();
    }

    public IStream getStream() {
        return stream;
    }

    public final void attachSink(boolean raw, VideoSink sink) {

        // A null sink only skips the log line and is still passed on to attach.
        if (null != sink) {
            DDLog.d("McsStream", StringUtils3.concat(sink.toString(), " attach to stream ", getId(), " , raw = ", "false"));
        }
        stream.attach(raw, sink, false);
    }

    public final void detachSink(VideoSink sink) {
        // Unlike attachSink, this calls sink.toString() unconditionally, so the sink must be
        // non-null.
        DDLog.d("McsStream", StringUtils3.concat(sink.toString(), " detach to stream ", getId()));
        stream.detach(sink);
    }

    public final boolean hasVideo() {
        if (stream != null) {
            return stream.hasVideo();
        }
        return false;
    }

    @Override
    public boolean hasAudio() {
        if (stream != null) {
            return stream.hasAudio();
        }
        return false;
    }

    public final void setAudioEnabled(boolean enable) {
        // Does nothing when there is no wrapped stream.
        if (stream != null) {
            if (enable) {
                stream.enableAudio();
            } else {
                stream.disableAudio();
            }
        }
    }

    @Override
    public String getVideoType() {
        if (stream == null) {
            return "";
        }
        Stream.StreamSourceInfo streamSourceInfo = stream.getStreamSourceInfo();
        // Falls back to an empty string when there is no source info or no video source info.
        if (streamSourceInfo == null || streamSourceInfo.videoSourceInfo == null) {
            return "";
        }
        return streamSourceInfo.videoSourceInfo.type;
    }

    @Override
    public void addFrameListener(VideoFrameListener listener) {
    }

    @Override
    public void removeFrameListener(VideoFrameListener listener) {
    }

    @Override
    public void addFrameSizeListener(FrameSizeListener listener) {
        // Null listeners are ignored, and a listener already present is not added twice.
        if (listener == null) {
            return;
        }
        if (!frameSizeListeners.contains(listener)) {
            frameSizeListeners.add(listener);
        }
    }

    @Override
    public void removeFrameSizeListener(FrameSizeListener listener) {
        if (listener == null) {
            return;
        }
        frameSizeListeners.remove(listener);
    }

    public final void setFrameSize(int width, int height) {
        // Example: after setFrameSize(1280, 720), an identical second call returns here and
        // listeners hear nothing. A later (640, 360) updates both fields and calls each listener
        // with 640 and 360. A first call of (0, 0) is silent, since the fields start at 0.
        if (this.width == width && this.height == height) {
            // 分辨率相同
            return;
        }
        this.width = width;
        this.height = height;
        for (FrameSizeListener listener : frameSizeListeners) {
            listener.onFrameSize(this.width, this.height);
        }
    }

    @Override
    public int getFrameWidth() {
        return width;
    }

    @Override
    public int getFrameHeight() {
        return height;
    }

    @Override
    public String getOrigin() {
        return "";
    }

    public final void addTrackObserver(StreamTrackObserver observer) {
        // Unlike the frame size listeners, a null observer is not rejected here; notifyTrackUpdate
        // skips nulls instead.
        if (!trackObservers.contains(observer)) {
            trackObservers.add(observer);
        }
    }

    public final void removeTrackObserver(StreamTrackObserver observer) {
        trackObservers.remove(observer);
    }

    public final void notifyTrackUpdate() {
        for (StreamTrackObserver observer : trackObservers) {
            if (observer != null) {
                observer.onTrackUpdate();
            }
        }
    }

    public interface StreamTrackObserver {
        /**
         * 当流的track发生变化时触发
         */
        void onTrackUpdate();
    }
}
