package unnamed;

/** Statistics of an anchor's live, committed to the log when the live ends. */
public final class AnchorLiveStatistics {

    public static final class Record {
        public long startTime = System.currentTimeMillis();

        public void reset() {
            startTime = System.currentTimeMillis();
        }
    }

    public static void commit(String liveUuid, Record record) {
        LogHelper.logLive("AnchorLiveStatistics-commit ", liveUuid, " duration=", System.currentTimeMillis() - record.startTime);
    }
}
