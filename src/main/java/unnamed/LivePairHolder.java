/*
 * Groups a live-stop hint and a watch-limit hint as one pair.
 */
package unnamed;

public final class LivePairHolder {
    public LiveStopHintData first;
    public WatchLimitHintData second;
}
