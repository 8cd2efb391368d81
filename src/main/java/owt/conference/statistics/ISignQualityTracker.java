package owt.conference.statistics;

/** Tracks the quality of the signalling. */
public interface ISignQualityTracker {

    void close();

    void onStartConnect(String host);

    void onConnectError();

    void onConnected();

    /** Returns the id of the message sent, for its ack. */
    long onMsgSend(String message);

    long onMsgSendTransaction(String message);

    void onMsgAck(long messageId);
}
