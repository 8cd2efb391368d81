package owt.conference.subscribe;

/** Subscribes remote streams of an OWT client. */
public interface OwtSubscriber {
    void destroy();
}
