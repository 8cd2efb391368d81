/*
 * Keeps an ordered list of RTC streams and a list of observers, and announces each stream added or
 * removed. addStream and removeStream change the list first, then call onStreamAdd or
 * onStreamRemove on each observer registered at that moment. Null and duplicate streams and
 * observers are ignored, so each real change is announced at most once. getStreamList returns the
 * live list rather than a copy.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.RtcStream;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BaseStreamProvider<T extends RtcStream> implements StreamProvider<T> {

    private List<T> streams = new LinkedList<>();

    /**
     * A copy-on-write list lets an observer add or remove observers from inside a callback without
     * disturbing the loop that is notifying it.
     */
    private List<StreamObserver> observers = new CopyOnWriteArrayList<>();

    @Override
    public final List<T> getStreamList() {
        return streams;
    }

    @Override
    public final void addObserver(StreamObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public final void removeObserver(StreamObserver observer) {
        if (observer != null) {
            observers.remove(observer);
        }
    }

    public final void addStream(T stream) {
        if (stream != null && !streams.contains(stream)) {
            DDLog.d("BaseStreamProvider", "provider add stream: " + stream.getStreamId() + "(" + stream.getOrigin() + "," + stream.getVideoType() + ")");
            streams.add(stream);
            for (StreamObserver observer : observers) {
                if (observer != null) {
                    observer.onStreamAdd(stream);
                }
            }
        }
    }

    public final void removeStream(T stream) {
        // remove returns false when the stream was not held, so an unknown stream is neither
        // logged nor announced.
        if (stream != null && streams.remove(stream)) {
            DDLog.d("BaseStreamProvider", "provider remove stream: " + stream.getStreamId() + "(" + stream.getOrigin() + "," + stream.getVideoType() + ")");
            for (StreamObserver observer : observers) {
                if (observer != null) {
                    observer.onStreamRemove(stream);
                }
            }
        }
    }
}
