package unnamed;

/**
 * What a conference's audio record and playout came to: the options in use, whether each started,
 * the energy totals (durations in milliseconds), the retries made and the interrupts by other apps.
 */
public final class AudioRecordStats {
    public AudioOptionParser.AudioOption recordOption;
    public AudioOptionParser.AudioOption firstRecordOption;
    public AudioOptionParser.AudioOption playOption;
    public boolean recordStarted;
    public boolean playStarted;
    /** 1 after a capture start, -1 after an init or start failure, 0 before either. */
    public int recordState;
    public int deviceConfigChangeCount;
    public int maxLhm;
    /** Time spent in each of the four "lh" ranges (up to 30, 50, 80, above). */
    public final long[] lhDurations = new long[4];
    public long totalDuration;
    public long totalRecDuration;
    public long totalRecCallbacks;
    public int maxRecLevel;
    public long totalPlayDuration;
    public long totalPlayCallbacks;
    public int maxPlayLevel;
    public boolean interrupting;
    public boolean interrupted;
    public int recordRetryCount;
    public int playRetryCount;

    /** Record callbacks a second over the time recorded; 0 before any. */
    public int averageRecCallbacks() {
        return totalRecDuration <= 0 ? 0 : (int) (totalRecCallbacks * 1000 / totalRecDuration);
    }

    /** Playout callbacks a second over the time played; 0 before any. */
    public int averagePlayCallbacks() {
        return totalPlayDuration <= 0 ? 0 : (int) (totalPlayCallbacks * 1000 / totalPlayDuration);
    }
}
