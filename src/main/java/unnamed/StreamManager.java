package unnamed;

import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The remote streams of a session by stream id, in the order they came. Adding a stream whose id is
 * known replaces it; each add and remove is told to the stream listeners.
 */
public final class StreamManager {
    private final IConfSession session;
    private final Map<String, ConfStream> streams = new LinkedHashMap<>();
    private final List<IConfSession.StreamListener> listeners = new CopyOnWriteArrayList<>();

    public StreamManager(IConfSession session) {
        this.session = session;
    }

    public void addListener(IConfSession.StreamListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IConfSession.StreamListener listener) {
        listeners.remove(listener);
    }

    public void addStream(ConfStream stream) {
        if (stream == null || stream.getStreamId() == null) {
            return;
        }
        synchronized (streams) {
            streams.put(stream.getStreamId(), stream);
        }
        for (IConfSession.StreamListener listener : listeners) {
            listener.onStreamAdd(stream);
        }
    }

    public void removeStream(String streamId) {
        ConfStream stream;
        synchronized (streams) {
            stream = streams.remove(streamId);
        }
        if (stream == null) {
            return;
        }
        for (IConfSession.StreamListener listener : listeners) {
            listener.onStreamRemove(stream);
        }
    }

    public ConfStream getStream(String streamId) {
        synchronized (streams) {
            return streams.get(streamId);
        }
    }

    /** The streams whose origin is {@code participantId}. */
    public List<ConfStream> getStreamsByParticipant(String participantId) {
        List<ConfStream> result = new ArrayList<>();
        synchronized (streams) {
            for (ConfStream stream : streams.values()) {
                if (participantId != null && participantId.equals(stream.getOrigin())) {
                    result.add(stream);
                }
            }
        }
        return result;
    }
}
