package unnamed;

/** One anchor push of a live: whose live, its kind and time, and the hints it carries (each may be absent). */
public final class LiveAnchorPushData {
    public String uuid;
    public String anchorId;
    public int subType;
    public long pushTime;
    public LiveStopHint liveStopHint;
    public WatchLimitHint watchLimitHint;
    public LiveStatusChange liveStatusChange;
}
