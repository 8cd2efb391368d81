package unnamed;

/**
 * How requests are merged into batches: at least and at most so many a batch, a queue long enough
 * to send at once, and how long a request may wait for others.
 */
public class MergeConfig {
    public int minBatchSize = 1;
    public int maxBatchSize = 50;
    public int queueThreshold = 20;
    public long waitMillis = 500L;
}
