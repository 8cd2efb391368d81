package unnamed;

/** What a rendered stream carries beside its frames: its conference, session and subscribe record. */
public final class StreamDataChannel {
    public String confId;
    public String session;
    public SubscribeRecord subscribeRecord;
    public volatile int framesReceived;
    public volatile int framesRendered;

    public void onFrameReceived() {
        framesReceived++;
    }

    public void onFrameRendered() {
        framesRendered++;
    }

    /** The time a subscribe took, finished with a result (1 success, 2 failure) or cancelled. */
    public static final class SubscribeRecord {
        public final String confId;
        public final String session;
        public final String logicStreamId;
        public final String recordType;
        public final long startTime = System.currentTimeMillis();
        public long cost = -1;
        public int result;

        public SubscribeRecord(String confId, String session, String logicStreamId, String recordType) {
            this.confId = confId;
            this.session = session;
            this.logicStreamId = logicStreamId;
            this.recordType = recordType;
        }

        public static void complete(SubscribeRecord record, int result) {
            record.result = result;
            record.cost = System.currentTimeMillis() - record.startTime;
        }

        public static void cancel(SubscribeRecord record) {
            record.result = 0;
            record.cost = -1;
        }
    }
}
