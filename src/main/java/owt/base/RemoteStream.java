package owt.base;

/** A stream published by another participant. */
public abstract class RemoteStream extends Stream {
    public enum StreamStatus {
        Idle, Subscribing, Subscribed, Unsubscribed
    }

    public enum ReceivingState {
        Idle, Receiving, Stopped
    }

    public interface StreamObserver {
        void onEnded();

        void onUpdated();
    }

    public interface RemoteStreamObserver {
    }

    public interface SubscribeObserver {
    }
}
