package unnamed;

/**
 * The live server's hint to a host that the viewer limit is reached.
 */
public class WatchLimitHintData {
    public String hint;
    public int limitCount;

    @Override
    public String toString() {
        return "WatchLimitHintData{hint=" + hint + "}";
    }
}
