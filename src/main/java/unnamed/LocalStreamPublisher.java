package unnamed;

import com.alibaba.android.mozisdk.mozi.client.MoziLocalStream;

/**
 * Publishes the local streams a client's stream manager makes while it is active: a camera stream
 * at once, another once its video source is set (it waits on the stream's listeners until then).
 */
public final class LocalStreamPublisher {
    /** Where a local stream is published. */
    public interface Target {
        void publish(MoziLocalStream stream);
    }

    public volatile boolean active;
    public final Target target;

    public LocalStreamPublisher(Target target) {
        this.target = target;
    }
}
