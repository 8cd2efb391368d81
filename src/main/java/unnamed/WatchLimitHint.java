package unnamed;

/** The server's notice that the live has reached its audience limit. */
public final class WatchLimitHint {
    public int limitCount;
    public String limitText;
}
