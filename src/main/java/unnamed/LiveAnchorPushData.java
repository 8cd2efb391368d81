package unnamed;

/** One anchor push of a live: whose live, its kind and time, and the hints it carries (each may be absent). */
public final class LiveAnchorPushData {
    public String uuid;
    public String anchorId;
    public int subType;
    public long pushTime;
    public LiveStopHintData liveStopHint;
    public WatchLimitHintData watchLimitHint;
    public LiveStatusChangeData liveStatusChange;
}
